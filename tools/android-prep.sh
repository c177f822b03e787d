#!/usr/bin/env bash
# Android build steps Maven can't do. Run by maven-antrun-plugin (generate-sources) after it has copied the
# project's AARs to <build dir>/aar/main (compile+runtime scope) and aar/test (test scope).
#  1. classes.jar (+ libs/*.jar) of every AAR -> target/classes (main AARs) / target/test-classes (test AARs)
#  2. Debian's aapt (v1) over the app's res/ + every AAR's res/ -> R.java for the app and for every library
#     package (target/generated-sources/r) and the resource APK target/android/resources.ap_
#  3. a merged AndroidManifest.xml and com/android/tools/test_config.properties (Robolectric's build-system API)
# usage: android-prep.sh <basedir> <build dir> <app package> <minSdk> <targetSdk>
set -euo pipefail
base=$1 t=$2 pkg=$3 minsdk=$4 targetsdk=$5
w=$t/android apk=$t/android/resources.ap_
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. unpack, whenever the set of AARs changed (or target/classes was wiped)
aars=$(cd "$t/aar" && ls main test)
if [ "$aars" != "$(cat "$t/classes/.aars" 2>/dev/null)" ]; then
  rm -rf "$w" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
  for scope in main test; do
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    mkdir -p "$out/META-INF"
    for aar in "$t/aar/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      name=$(basename "$aar" .aar) d=$w/aar/$(basename "$aar" .aar)
      mkdir -p "$d" && unzip -q "$aar" -d "$d"
      for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -q -o "$jar" -d "$out" -x 'META-INF/*.kotlin_module' || [ $? = 11 ]  # 11: nothing excluded
        # Kotlin module files (kotlinc finds top-level functions through them): one name per AAR, no clashes
        for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
          unzip -p "$jar" "$m" > "$out/META-INF/$name-$(basename "$jar" .jar)-${m#META-INF/}"
        done
      done
      # aapt v1 fixups, on the unpacked copy: it only knows the API 29 framework, so drop android:lStar
      # (API 31, androidx.core's ColorStateListItem; aliased back in R below), and it lacks aapt2's <id name=".."/>
      for f in $(grep -rlE 'android:lStar|<id name=' "$d/res" 2>/dev/null || true); do
        sed -i -e '/<attr name="android:lStar"\/>/d' -e '/<item name="android:lStar">/d' \
               -e 's/<id name="\([^"]*\)"\s*\/>/<item name="\1" type="id"\/>/g' "$f"
      done
    done
  done
  echo "$aars" > "$t/classes/.aars"
fi

# 2. merged manifest: package, uses-sdk, ${applicationId}, plus the <activity>s the AARs declare
#    (e.g. ui-test-manifest's ComponentActivity for createComposeRule()); providers etc. are not merged
pkgs=() res=()
for d in "$w"/aar/*/; do
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
ACTS=$(for m in "$w"/aar/*/AndroidManifest.xml; do
  perl -0ne 'print "$1\n" while /(<activity\b[^>]*\/>|<activity\b.*?<\/activity>)/sg' "$m"; done) \
perl -0pe '
  s/<manifest\b(?![^>]*\bpackage=)/<manifest package="'"$pkg"'"/;
  s/(<manifest\b[^>]*>)/$1\n    <uses-sdk android:minSdkVersion="'"$minsdk"'" android:targetSdkVersion="'"$targetsdk"'" \/>/ unless /<uses-sdk\b/;
  s/\$\{applicationId\}/'"$pkg"'/g;
  s/(<\/application>)/$ENV{ACTS}\n$1/;
' "$base/src/main/AndroidManifest.xml" > "$w/AndroidManifest.xml.new"
cmp -s "$w/AndroidManifest.xml.new" "$w/AndroidManifest.xml" || mv "$w/AndroidManifest.xml.new" "$w/AndroidManifest.xml"
rm -f "$w/AndroidManifest.xml.new"

# 3. R.java + resource APK, when an input is newer than the APK
if [ ! -e "$apk" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" "$w/AndroidManifest.xml" \
      -newer "$apk" -print -quit 2>/dev/null)" ]; then
  assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$w/AndroidManifest.xml" -I "$fw" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | grep -vx "$pkg" | sort -u | paste -sd: -)" \
    -J "$t/generated-sources/r" -F "$apk"
  # androidx.core reads R.styleable.ColorStateListItem_android_lStar (dropped above): alias it to the index
  # of its app-namespace twin ColorStateListItem_lStar, which the library falls back to anyway
  for f in $(grep -rl 'int ColorStateListItem_lStar = ' "$t/generated-sources/r" || true); do
    sed -i 's/^\(\s*public static final int ColorStateListItem_\)lStar\( = [0-9]*;\)$/&\n\1android_lStar\2/' "$f"
  done
fi

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$w/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$pkg
EOF
