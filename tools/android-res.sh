#!/usr/bin/env bash
# Android build step, run by exec-maven-plugin in generate-sources (after
# maven-dependency-plugin copied every AAR to target/aars/{main,test}/<artifactId>-<version>.aar):
#  0. unzips each AAR next to itself (target/aars/<scope>/<artifactId>-<version>/);
#  1. merges the classes.jar (+ libs/*.jar) of all main AARs into .android/aar-classes.jar
#     and of the test-only AARs into .android/aar-test-classes.jar; both are system-scope
#     dependencies in the pom, so javac, kotlinc and surefire see them;
#  2. runs Debian's aapt once over the app's res/ and every AAR's res/: R.java for the app
#     package and for every AAR package that has resources (--extra-packages), and the
#     compiled resource table target/android/resources.ap_;
#  3. writes com/android/tools/test_config.properties (test class path) for Robolectric.
# Needs: apt-get install -y aapt android-framework-res unzip   (and the JDK's jar tool)
set -euo pipefail

BASEDIR=${1:?usage: android-res.sh <project basedir> [build directory]}
TARGET=${2:-$BASEDIR/target}
OUT="$TARGET/android"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN="$TARGET/generated-sources/r"
AP="$OUT/resources.ap_"

command -v aapt  >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$OUT"
shopt -s nullglob

# 0. unzip the AARs (again only when the .aar is newer than its folder's stamp)
for aar in "$TARGET"/aars/main/*.aar "$TARGET"/aars/test/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.unzipped" ] || [ "$aar" -nt "$d/.unzipped" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    [ -f "$d/AndroidManifest.xml" ] || { echo "not an AAR: $aar" >&2; exit 1; }
    # aapt 1 rejects a format on a re-declared android: attribute inside <declare-styleable>
    # (constraintlayout 2.x: 'Attribute "android:alpha" has already been defined'), which aapt2
    # ignores, and knows no <id name=".."/> short form (lifecycle 2.3: 'Found tag id where item is expected').
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
    touch "$d/.unzipped"
  fi
done

# 1. one jar of AAR classes per scope; rebuilt only when the set of AARs changed
merge() { # $1 = jar to write, rest = unpacked AAR dirs
  local jar=$1; shift
  local sig; sig=$(for d in "$@"; do echo "$(basename "$d") $(stat -c %s "$d.aar")"; done | md5sum | cut -c1-32)
  if [ -f "$jar.sig" ] && [ "$(cat "$jar.sig")" = "$sig" ] && [ "$(stat -c %s "$jar")" -gt 22 -o $# -eq 0 ]; then return 0; fi
  local stage="$jar.d"
  rm -rf "$stage" && mkdir -p "$stage"
  local d j
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$stage"
    done
  done
  rm -f "$stage/META-INF/MANIFEST.MF" "$stage/module-info.class"
  rm -f "$jar"
  if [ -n "$(ls -A "$stage")" ]; then (cd "$stage" && jar --create --file "$jar" --no-manifest .)
  else cp "$BASEDIR/tools/placeholders/$(basename "$jar")" "$jar"; fi   # no AAR of this scope: empty jar
  rm -rf "$stage"
  echo "$sig" > "$jar.sig"
}
main_dirs=(); for a in "$TARGET"/aars/main/*.aar; do main_dirs+=("${a%.aar}"); done
test_dirs=(); for a in "$TARGET"/aars/test/*.aar; do   # the test-scope copy also holds the main AARs
  [ -e "$TARGET/aars/main/$(basename "$a")" ] || test_dirs+=("${a%.aar}")
done
mkdir -p "$BASEDIR/.android"
merge "$BASEDIR/.android/aar-classes.jar" "${main_dirs[@]}"
merge "$BASEDIR/.android/aar-test-classes.jar" "${test_dirs[@]}"

# 2. aapt: R.java for app + library packages, and resources.ap_
res_args=(-S "$APP_RES")
pkgs=()
for d in "${main_dirs[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # the library's code reads its own R: give it one
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$AP"

# 3. Robolectric's build-system config (RobolectricTestRunner reads it from the test class path)
cfg="$TARGET/test-classes/com/android/tools"
mkdir -p "$cfg"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$app_pkg
PROPS
echo "android-res: ${#main_dirs[@]} AARs (+${#test_dirs[@]} test-only); R for $app_pkg + ${#pkgs[@]} library packages; $(( ${#res_args[@]} / 2 )) res dirs -> $AP"
