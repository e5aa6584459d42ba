#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path, links every resource with Debian's aapt
# (writing R for the app and each library) and tells Robolectric where the linked app is.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=""
PKGS=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  out=$T/classes
  case $n in monitor-*) out=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$out"
  if [ -d "$d/res" ]; then
    # aapt v1 reads ids only as <item type="id" .../>
    [ -f "$d/res/values/values.xml" ] && sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
PROPS
