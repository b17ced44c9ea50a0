#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aar on
# the class path, and has Debian's aapt make R and the resource package from src/main/res, the AARs'
# res and src/main/assets, then tells Robolectric where that package is.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=""; pkgs=""
for aar in $t/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")"); dir=$t/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    [ -s "$dir/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=in.co.ixravik.drrajatmalot
END
