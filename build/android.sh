#!/usr/bin/env bash
# Merges the AAR dependencies' classes into one jar, links the app's and the AARs' resources with
# aapt into R.java and a resources apk, and tells Robolectric where they are.
set -euo pipefail
t=target; w=$t/aar
rm -rf "$w" && mkdir -p "$w/classes" $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=()
for aar in $(tr ':' ' ' < $t/aars.txt); do
  d=$w/$(basename "$aar" .aar); mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$w/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
jar cf $t/aar-classes.jar -C "$w/classes" .
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lanranix.shop
P
