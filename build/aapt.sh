#!/bin/sh
# Puts the AARs' classes on the class path (Maven puts no AAR there) and makes R and the
# resource package with Debian's aapt. Run by Maven (pom.xml) from the project root:
#   sh build/aapt.sh <build directory>
set -e
B=$1
X=$B/aar-x
rm -rf "$X" "$B/generated-sources/r"
mkdir -p "$X" "$B/classes" "$B/test-classes" "$B/generated-sources/r"
RES=""
PKGS=""
# unpack <aar> <classes directory>
unpack() {
    d=$X/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -q -o "$j" -d "$2"
        unzip -p "$j" >> "$X/all.bin"
    done
}
for a in "$B"/aar/*.aar; do
    unpack "$a" "$B/classes"
    d=$X/$(basename "$a" .aar)
    PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    if [ -d "$d/res" ]; then
        # aapt v1 knows no <id name="x"/>
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        RES="$RES -S $d/res"
    fi
done
# test-scope AARs (androidx.test) go on the test class path only
for a in "$B"/aar-test/*.aar; do
    [ -f "$B/aar/$(basename "$a")" ] || unpack "$a" "$B/test-classes"
done
# R only for the library packages whose classes read their own R
EXTRA=""
for p in $(echo "$PKGS" | tr ' ' '\n' | sort -u); do
    if grep -aqF "$(echo "$p" | tr . /)/R\$" "$X/all.bin"; then EXTRA="$EXTRA${EXTRA:+:}$p"; fi
done
rm -f "$X/all.bin"
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
    -I /usr/share/android-framework-res/framework-res.apk -F "$B/resources.ap_" \
    -J "$B/generated-sources/r" --extra-packages "$EXTRA"
