#!/bin/sh
# Runs in generate-sources (called from pom.xml). Needs: aapt + android-framework-res (Debian), a JDK (jar tool).
#  1. every AAR that maven-dependency-plugin copied to target/aars (main) and target/test-aars (test only)
#     is opened into target/aar/<name>/; its classes.jar (and libs/*.jar) are unpacked into
#     target/classes (main) or target/test-classes (test only), so javac and surefire see them.
#  2. aapt builds target/resources.ap_ and R.java (app package + every library package) from
#     src/main/res + the libraries' res/ folders.
#  3. target/classes/com/android/tools/test_config.properties tells Robolectric where the apk is.
set -eu
B=$(cd "$(dirname "$0")/.." && pwd)          # project base dir
T="$B/target"
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)

open_aars() {   # $1 = folder of .aar files, $2 = class output folder
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && "$JAR" xf "$j")
    done
    rm -rf "$2/META-INF/MANIFEST.MF"
  done
}
rm -rf "$T/aar"
open_aars "$T/aars" "$T/classes"
open_aars "$T/test-aars" "$T/test-classes"

# Library resources and packages (only main AARs; a library R is generated for each package whose R.txt is not empty)
RES_ARGS=""; EXTRA=""
if [ -d "$T/aars" ]; then
  for aar in "$T/aars"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    [ -d "$d/res" ] && RES_ARGS="$RES_ARGS -S $d/res"
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && EXTRA="$EXTRA:$p"
    fi
  done
fi

ASSETS=""; [ -d "$B/src/main/assets" ] && ASSETS="$B/src/main/assets"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $RES_ARGS \
  ${ASSETS:+-A "$ASSETS"} \
  -I "$FRAMEWORK_RES" \
  ${EXTRA:+--extra-packages "${EXTRA#:}"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
