#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the module's basedir.
# In:  target/aar/*.aar             AAR dependencies, copied by maven-dependency-plugin
# Out: target/classes/              classes of each AAR's classes.jar and libs/*.jar
#      target/generated-sources/r/  R.java for the app package and for every AAR's package
#      target/resources.ap_         compiled resources + manifest, for Robolectric's binary mode
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r"
res=() packages=""
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  # An R class for the AAR's package, unless its R.txt says it has no resources at all.
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    packages+="$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"):"
  fi
done

assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

# First -S wins on conflicts, so the app's own res/ goes first.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "$packages" \
  -F "$T/resources.ap_"
