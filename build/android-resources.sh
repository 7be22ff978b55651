#!/bin/bash
# Prepares the unpacked AARs: their classes go into target/classes, their res is linked with the app's by aapt.
# R comes for the app, each AAR, com.brisafen.base and com.dalletia.dance.touristmode; the three packages whose R.java
# is hand-written in the tree keep their ids through res/values/public.xml and get no generated R.
set -euo pipefail
cd "$(dirname "$0")/.."
S=(); P=()
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}"):com.brisafen.base:com.dalletia.dance.touristmode"
# The tree keeps its own com.pelmebex.dance.Manifest (the app's permission names); aapt's copy would clash with it.
rm -f target/generated-sources/r/com/pelmebex/dance/Manifest.java
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.pelmebex.dance
P
