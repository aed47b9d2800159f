#!/usr/bin/env bash
# Puts the Android libraries (the AARs Maven copied to TARGET/aars) on the class path by unpacking their
# jars into TARGET/classes, then compiles their resources and the app's with Debian's aapt2 and links them
# into TARGET/resources.ap_, with an R.java for the app and for every library that has resources.
# Usage: android-resources.sh SRC_MAIN TARGET
set -euo pipefail
main=$1 target=$2
work=$target/aapt
rm -rf "$work" && mkdir -p "$work/flat" "$target/classes" "$target/generated-sources/r"
overlays=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --legacy --dir "$dir/res" -o "$work/flat/$name.zip"
    overlays+=(-R "$work/flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir "$main/res" -o "$work/flat/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$main/AndroidManifest.xml" \
  --auto-add-overlay --no-version-vectors --warn-manifest-validation "${overlays[@]}" -R "$work/flat/app.zip" -A "$main/assets" \
  -o "$target/resources.ap_" --java "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
