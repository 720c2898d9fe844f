#!/bin/bash
# Run by Maven: AARs' classes, then aapt ($1: Capacitor).
set -e
t=$PWD/target res=(-S src/main/res -S $1/res) pkgs=
mkdir -p $t/aars $t/classes/com/android/tools $t/r $t/assets
for aar in $t/dependency/*; do
  d=$t/aars/${aar##*/}
  unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] || continue
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml 2>/dev/null || true # aapt1 reads no <id/>
  res+=(-S $d/res) pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
cp -r src/main/assets/. $1/assets/. $t/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets -J $t/r -F $t/res.apk \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/res.apk" > $t/classes/com/android/tools/test_config.properties
