#!/usr/bin/env bash
# Build step called by pom.xml: unpacks the AARs Maven copied, puts their classes before javac
# and Robolectric, makes their resources readable to Debian's aapt (version 1, API 29), and runs
# aapt once for R (app, payment module, libraries) and the resource apk Robolectric reads.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r src/main/assets
res=()
pkgs=com.talnora.in.ipg
for aar in $T/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    out=$T/test-classes
    [ -f "$T/aars/$name.aar" ] && out=$T/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        rm -rf "$dir"/res/*-v3[1-5]
        res+=(-S "$dir/res")
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done

# Syntax of newer AARs that aapt 1 rejects, rewritten in forms it accepts.
find $T/aar -path '*/res/values*' -name '*.xml' -print0 | xargs -0 perl -pi -e '
    s/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="android:/<attr name="android:/g;
    s/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/g;
    s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g'
find $T/aar -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 perl -pi -e 's/"\@id\//"\@+id\//g'
material=$(ls -d $T/aar/material-*)
perl -0ne 'print "$1\t$2\n" while /<macro name="([^"]*)">([^<]*)<\/macro>/g' "$material/res/values/values.xml" > $T/macros.tsv
find "$material/res" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
    BEGIN { local $/ = "\n"; open my $f, "<", "'$T'/macros.tsv"; while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
    s/\s*<macro name="[^"]*">[^<]*<\/macro>//g;
    s/\@macro\/(\w+)/$m{$1}/g'

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${res[@]}" \
    -A src/main/assets -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.alledor
EOF
