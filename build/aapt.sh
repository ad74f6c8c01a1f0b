#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (classes into the class folders, res/ kept
# for aapt), then lets aapt make R and the resources apk that Robolectric reads.
# Usage: build/aapt.sh <build directory> <extra R packages, colon-separated>
set -euo pipefail
target=$1
extra=$2
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-res" "$target/generated-sources/aapt"
mkdir -p "$target/aar-res" "$target/generated-sources/aapt" "$target/classes" "$target/test-classes"
res_args=()
for scope_dir in "$target"/aar/*; do
    [ -d "$scope_dir" ] || continue
    classes="$target/classes"
    [ "$(basename "$scope_dir")" = test ] && classes="$target/test-classes"
    for aar in "$scope_dir"/*.aar; do
        name=$(basename "$aar" .aar)
        out="$target/aar-res/$name"
        mkdir -p "$out"
        unzip -qo "$aar" -d "$out"
        if [ -f "$out/classes.jar" ]; then
            unzip -qo "$out/classes.jar" -d "$classes"
        fi
        for jar in "$out"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            res_args+=(-S "$out/res")
        fi
        # A library with resources of its own needs its R class too.
        if [ -s "$out/R.txt" ]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
            extra="$extra:$package"
        fi
    done
done
# The AMap jar carries assets of its own that the map reads at run time.
map_assets="$target/map-assets"
rm -rf "$map_assets"
mkdir -p "$map_assets"
for jar in "$target"/jar/*.jar; do
    [ -f "$jar" ] || continue
    names=$(unzip -Z1 "$jar")
    if grep -q '^assets/' <<< "$names"; then
        unzip -qo "$jar" 'assets/*' -d "$map_assets"
    fi
done
asset_args=(-A src/main/assets)
[ -d "$map_assets/assets" ] && asset_args+=(-A "$map_assets/assets")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$framework" \
    -S src/main/res "${res_args[@]}" \
    "${asset_args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/aapt" \
    -F "$target/gpspro.apk"
