#!/usr/bin/env bash
# Helper run by exec-maven-plugin (see pom.xml).
#
#   android-prepare.sh aars DIR_WITH_AAR_FILES UNPACK_DIR CLASSES_DIR
#       unpacks each *.aar into UNPACK_DIR/<name>/ and merges its classes.jar
#       (and libs/*.jar) into CLASSES_DIR, so javac, kotlinc and surefire see them.
#   android-prepare.sh aapt MANIFEST RES_DIR UNPACK_DIR R_JAVA_DIR RESOURCE_APK
#       runs Debian's aapt (v1) over RES_DIR plus every unpacked AAR's res/,
#       writing R.java for the app package and for every library package
#       (--extra-packages) and the resource apk Robolectric reads (with the assets
#       folder beside RES_DIR, if there is one).
#   android-prepare.sh sources LIST_DIR SRC_ROOT OUT_DIR
#       copies the sources named in LIST_DIR/*.list (paths below SRC_ROOT, one a line,
#       '#' starts a comment) into OUT_DIR: the build compiles only the listed files.
set -euo pipefail

extract() { # zip dest
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

case "$1" in
aars)
  SRC=$2; OUT=$3; CLASSES=$4
  mkdir -p "$OUT" "$CLASSES"
  shopt -s nullglob
  for aar in "$SRC"/*.aar; do
    aar=$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")
    d="$OUT/$(basename "$aar" .aar)"
    stamp="$d/.unpacked"
    if [ ! -e "$stamp" ] || [ "$aar" -nt "$stamp" ] || [ ! -e "$CLASSES/.aar-$(basename "$aar" .aar)" ]; then
      rm -rf "$d"; mkdir -p "$d"
      extract "$aar" "$d"
      # classes.jar (+ libs/*.jar) -> $d/classes -> merged into CLASSES
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && extract "$(cd "$(dirname "$j")" && pwd)/$(basename "$j")" "$d/classes"
      done
      if [ -d "$d/classes" ]; then
        # drop the jar manifest, and (defensively) Kotlin module maps: one written by Kotlin 2.x
        # makes kotlinc 1.7 crash with InvalidProtocolBufferException (seen with a 2.2 one in a jar)
        rm -f "$d"/classes/META-INF/MANIFEST.MF "$d"/classes/META-INF/*.kotlin_module
        cp -R "$d/classes/." "$CLASSES/"
      fi
      touch "$stamp" "$CLASSES/.aar-$(basename "$aar" .aar)"
    fi
  done
  ;;
aapt)
  MANIFEST=$2; RES=$3; AARS=$4; GEN=$5; APK=$6
  AAPT=${AAPT:-aapt}
  FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  args=(package -f -m --auto-add-overlay
        -M "$MANIFEST" -I "$FRAMEWORK" -J "$GEN" -F "$APK" -S "$RES")
  packages=()
  ASSETS=$(dirname "$RES")/assets
  if [ -d "$ASSETS" ]; then args+=(-A "$ASSETS"); fi
  if [ -d "$AARS" ]; then
    for d in "$AARS"/*/; do
      d=${d%/}
      [ -f "$d/AndroidManifest.xml" ] || continue
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
      # an AAR with a non-empty R.txt has classes that use <its manifest package>.R
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
        [ -n "$p" ] && packages+=("$p")
      fi
    done
  fi
  if [ ${#packages[@]} -gt 0 ]; then
    args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | LC_ALL=C sort -u | paste -sd: -)")
  fi
  rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
  exec "$AAPT" "${args[@]}"
  ;;
sources)
  LISTS=$2; ROOT=$3; OUT=$4
  rm -rf "$OUT"; mkdir -p "$OUT"
  cat "$LISTS"/*.list | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' | LC_ALL=C sort -u |
    (cd "$ROOT" && xargs -r cp --parents -t "$OUT")
  ;;
*) echo "usage: $0 aars|aapt|sources ..." >&2; exit 2 ;;
esac
