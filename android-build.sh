#!/usr/bin/env bash
# Build step for the Android parts that Maven cannot do (run by the pom in `initialize`):
# unpacks the AARs copied to target/aars (classes onto the class path, res/ into aapt),
# makes R and the resource package with Debian's aapt, and points Robolectric at them.
set -e
root=$(cd "$(dirname "$0")" && pwd)
t=$root/target
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for f in "$t"/aars/*.aar "$t"/aars-test/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -q -o "$f" -d "$d"
  case "$f" in */aars-test/*) out=$t/test-aar-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  case "$f" in */aars-test/*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$root/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.zennorix.gout
PROPS
