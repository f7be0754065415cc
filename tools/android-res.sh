#!/usr/bin/env bash
# Build-time stand-in for the Android Gradle plugin's resource steps, run by Maven (antrun) in generate-sources.
#   usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE ANDROID_JAR
# In:  BUILD_DIR/aar/main/*.aar (runtime AARs: classes + res), BUILD_DIR/aar/test/*.aar (test AARs: classes only)
# Out: BUILD_DIR/classes, BUILD_DIR/test-classes   classes.jar + libs/*.jar of main / test AARs, unzipped there
#      BUILD_DIR/generated-sources/r/        R.java for the app and for every library package that has resources
#      BUILD_DIR/resources.ap_               binary resource package (Robolectric's android_resource_apk)
#      BUILD_DIR/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; ANDROID_JAR=$4
X=$OUT/aar-x; RES=$OUT/aar-res
rm -rf "$X" "$RES"; mkdir -p "$X" "$RES" "$OUT/classes" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
S=(); P=()
for kind in main test; do
  for a in "$OUT"/aar/$kind/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); unzip -qo "$a" -d "$X/$n"
    CLS=$OUT/classes; [ $kind = test ] && CLS=$OUT/test-classes
    [ -f "$X/$n/classes.jar" ] && unzip -qqo "$X/$n/classes.jar" -d "$CLS" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
    for l in "$X/$n"/libs/*.jar; do [ -e "$l" ] && unzip -qqo "$l" -d "$CLS" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true; done
    if [ $kind = main ] && [ -d "$X/$n/res" ] && [ -n "$(ls -A "$X/$n/res")" ]; then
      cp -r "$X/$n/res" "$RES/$n"
      S+=(-S "$RES/$n")
      P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -1)")
    fi
  done
done
# aapt (v1) reads neither aapt2 syntax (<id name=".."/>, <macro>) nor redeclared android: attribute formats
python3 "$BASE/tools/fix-lib-res.py" "$RES"
EXTRA=(); [ ${#P[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${P[*]}")")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${S[@]}" "${EXTRA[@]}" \
  -I "$ANDROID_JAR" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" )
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
