#!/usr/bin/env bash
# Puts each unpacked AAR's classes.jar on the class path (in target/classes), runs Debian's aapt over the
# app's and the AARs' resources to make R and the resource apk, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
T=$1
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
res=(-S src/main/res)
pkgs=()
for a in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$a")")")")-$(basename "$a" .aar)
  m=$d/AndroidManifest.xml
  [ -f "$m" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galdevia.beautiful_photos
CONF
