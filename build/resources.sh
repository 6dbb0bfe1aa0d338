#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, and compiles the app's and the libraries' resources with
# Debian's aapt2 into R classes and a resource package (with the assets) for Robolectric.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aar=$target/aar
rm -rf "$aar/x" "$aar/flat" "$aar/test-classes" "$target/generated-sources/r"
mkdir -p "$aar/x" "$aar/flat" "$aar/test-classes" "$target/classes" "$target/generated-sources/r"

overlays=() packages=()
for f in "$aar"/main/*.aar; do
  name=$(basename "$f" .aar); dir=$aar/x/$name
  unzip -q -o "$f" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$aar/flat/$name.zip"
    overlays+=(-R "$aar/flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for f in "$aar"/test/*.aar; do
  unzip -q -o -p "$f" classes.jar > "$aar/x/test.jar" && unzip -q -o "$aar/x/test.jar" -d "$aar/test-classes"
done

aapt2 compile --dir "$base/src/main/res" -o "$aar/flat/app.zip"
aapt2 link -o "$target/resources.ap_" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" \
  --auto-add-overlay "${overlays[@]}" -R "$aar/flat/app.zip" \
  --stable-ids "$base/build/stable-ids.txt" \
  --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
