#!/usr/bin/env bash
# Runs in generate-sources: aapt makes R and the resource package (with the assets) Robolectric reads,
# and the AARs' classes are unpacked (play services into target/classes, monitor beside them).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/generated-sources/r $t/android/assets $t/classes
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/android/resources.ap_
cp src/main/AndroidManifest.xml $t/android/AndroidManifest.xml
cp -r src/main/assets/. $t/android/assets/
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    monitor-*) unzip -p "$aar" classes.jar > $t/aar/monitor-classes.jar ;;
    *) unzip -p "$aar" classes.jar > $t/aar/$name.jar; (cd $t/classes && unzip -qo ../aar/$name.jar -x 'META-INF/*') ;;
  esac
done
