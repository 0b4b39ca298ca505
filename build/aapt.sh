#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path and links the
# app's resources with theirs through Debian's aapt into R.java and target/resources.ap_.
set -e
T="$1"
rm -rf "$T/aar-x" && mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
S="-S src/main/res"
P=""
for kind in aars test-aars; do
  [ -d "$T/$kind" ] || continue
  for a in "$T/$kind"/*.aar; do
    d="$T/aar-x/$(basename "$a" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    out="$T/classes"; [ "$kind" = test-aars ] && out="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
    if [ "$kind" = aars ] && [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
      S="$S -S $d/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      P="$P${P:+:}$pkg"
    fi
  done
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$P" -F "$T/resources.ap_"
