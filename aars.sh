#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR's classes into target/classes (test
# AARs into target/test-classes), then makes R and the resource apk with Debian's aapt from the
# app's res first and each AAR's res and assets after it.
# Usage: aars.sh <project folder> <build folder>
set -euo pipefail
base=$1 target=$2
work=$target/aars
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/assets" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() packages=()

unpack() { # <aar> <classes folder>
    local dir
    dir=$work/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    [ "$2" = "$target/classes" ] || return 0
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$work/assets/"
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}

runtime=$(tr ':' '\n' < "$target/aars-runtime.txt")
for aar in $runtime; do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
    grep -qxF "$aar" <<< "$runtime" || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" -A "$work/assets" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/appmanager.ap_"
