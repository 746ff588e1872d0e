# Unpacks the AARs' classes and builds R and the resources package with Debian's aapt.
# Called by Maven (generate-sources) with the build directory.
set -e; T=$1
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android-stub/res/values"
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in */aar-test/*) c=test-classes;; *) c=classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/$c"; done
sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$T"/aar/*/res/values/values.xml
echo '<manifest package="android"/>' > "$T/android-stub/AndroidManifest.xml"
cat > "$T/android-stub/res/values/attrs.xml" <<'X'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
X
aapt package -f -x -M "$T/android-stub/AndroidManifest.xml" -S "$T/android-stub/res" -F "$T/android-stub.apk"
rm -f "$T/resources.ap_"; rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
S=""; P=""
for d in "$T"/aar/*/; do d=${d%/}; [ -d "$d/res" ] || continue
  [ -n "$(find "$d/res" -type f ! -name values.xml)" ] || grep -qs 'name=' "$d/res/values/values.xml" || continue
  S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -I "$T/android-stub.apk" \
  -J "$T/generated-sources/r" --extra-packages "${P#:}" -F "$T/resources.ap_" 2>&1 | grep -v 'ResourceType' >&2 || true
test -f "$T/resources.ap_" && test -f "$T/generated-sources/r/com/dorlario/rummygold/R.java"
