#!/usr/bin/env bash
# Maven puts no AAR on the class path: unpack each one, put its classes beside ours, then let
# aapt make R and the resources apk from our res and every AAR's res.
# Args: the build folder, the main AARs, the test AARs (each a space-separated list of paths).
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
shift
unpack() { # $1 list of AARs, $2 folder to unpack into, $3 classes folder
    for aar in $1; do
        dir=$2/$(basename "$aar" .aar)
        [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$3" -x 'META-INF/*'
        done
    done
    return 0
}
mkdir -p $out/classes $out/test-classes $out/aars/main $out/aars/test
unpack "$1" $out/aars/main $out/classes
unpack "${2:-}" $out/aars/test $out/test-classes

res=(-S src/main/res)
packages=()
for dir in $out/aars/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -f "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p $out/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $out/generated-sources/r -F $out/resources.ap_

# Robolectric reads the merged manifest and the resources apk from here
mkdir -p $out/test-classes/com/android/tools
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.galrafen.knowledge
PROPS
