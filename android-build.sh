#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs to target/aar/{main,test}: unpacks their
# classes into target/classes (test-only ones into target/test-classes), makes R and the resource
# package with Debian's aapt, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
t=target
res=() packages=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar) dir=$t/aar/unpacked/$name classes=$t/test-classes
    [ -e $t/aar/main/$name.aar ] && classes=$t/classes
    rm -rf "$dir" && mkdir -p "$dir" "$classes" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$classes"
    done
    [ "$classes" = $t/classes ] || continue
    if [ -d "$dir/res" ]; then
        # aapt (v1) reads <id name="x"/> only as an item.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=it.quaromex.infogavignano
EOF
