#!/usr/bin/env bash
# Unpacks the AARs in target/aar, puts their classes on the class path, and runs aapt for the
# R classes and the resource APK that Robolectric reads. Argument: framework-res.apk.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
done
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for jar in "$t"/aar/*/classes.jar "$t"/aar/*/libs/*.jar; do
    # exit code 11: the jar holds nothing but META-INF
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]
done
res=() pkgs=()
for d in "$t"/aar/*/; do
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -S src/main/res "${res[@]}" -A src/main/assets
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
