#!/bin/bash
# Does what Maven can't for an Android app: AAR classes.jar -> jar repo, aapt R.java + resources apk (with the AARs' assets),
# Robolectric test_config.properties.  Run before `mvn test` (again after changing deps or res).
set -euo pipefail
cd "$(dirname "$0")"
PKG=calraro.dini.apptv                          # the app's manifest package
FW=/usr/share/android-framework-res/framework-res.apk
GEN=android-gen
M2=${M2_REPO:-$HOME/.m2/repository}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf $GEN; mkdir -p $GEN/r $GEN/aars $GEN/fetch/.mvn $GEN/aar-repo $GEN/assets
LOG=$PWD/$GEN/mvn.log; mvnq() { mvn -B -q "$@" >"$LOG" 2>&1 || { cat "$LOG"; exit 1; }; }

# 1. full dependency graph (poms only; the .mvn extension makes type "aar" mean G-A-V.jar)
mvnq org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -DoutputType=text -DoutputFile=$GEN/deps.txt
ALL=$(grep -oE '[^ ]+:[^ ]+:(jar|aar):[^ :]+:(compile|runtime|test|provided)' $GEN/deps.txt | cut -d: -f1,2,4 | sort -u)
pom() { IFS=: read g a v <<<"$1"; echo $M2/${g//.//}/$a/$v/$a-$v.pom; }
MISSING=$(for gav in $ALL; do [ -f "$(pom $gav)" ] || echo "$gav"; done)
[ -z "$MISSING" ] || { echo "not served (pin a served version in dependencyManagement): $MISSING" >&2; exit 1; }
AARS=$(for gav in $ALL; do if grep -qs '<packaging>aar</packaging>' "$(pom $gav)"; then echo "$gav"; fi; done)

# 2. download the .aar files (own dir with empty .mvn: without the aar->jar extension)
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
  for gav in $AARS; do IFS=: read g a v <<<"$gav"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done; echo '</dependencies></project>'; } > $GEN/fetch/pom.xml
(cd $GEN/fetch && mvnq org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -Dmdep.useRepositoryLayout=true -DoutputDirectory=raw)

# 3. unpack: classes.jar -> aar-repo/G/A/V/A-V.jar ; res/ and manifest package for aapt
EXTRA=""; RES=""
for gav in $AARS; do IFS=: read g a v <<<"$gav"
  aar=$GEN/fetch/raw/${g//.//}/$a/$v/$a-$v.aar; d=$GEN/aars/$g.$a; mkdir -p $d
  unzip -qo "$aar" -d $d
  # aapt (v1) dialect: no <id> tag, and no format= on framework attrs inside declare-styleable
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
  ga=$GEN/aar-repo/${g//.//}/$a; mkdir -p $ga/$v; cp $d/classes.jar $ga/$v/$a-$v.jar; cp "$(pom $gav)" $ga/$v/
  # metadata too: a node reached through a version range ("[1.1.1]") is only looked up in the repo whose metadata listed it
  echo "<metadata><groupId>$g</groupId><artifactId>$a</artifactId><versioning><versions>$(ls $ga | grep -v xml | sed 's#.*#<version>&</version>#' | tr -d '\n')</versions></versioning></metadata>" > $ga/maven-metadata.xml
  if [ -n "$(ls $d/libs 2>/dev/null)" ]; then echo "WARNING: $gav has libs/*.jar (not handled)" >&2; fi
  if [ -d $d/assets ]; then cp -r $d/assets/. $GEN/assets/; fi   # e.g. ThreeTenABP's TZDB.dat
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"
    EXTRA="$EXTRA:$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done

# 4. aapt: one resource table (app res first = highest priority) and R classes for the app + every library package
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A $GEN/assets -I $FW \
  -J $GEN/r --extra-packages "${EXTRA#:}" -F $GEN/resources.ap_

# 5. Robolectric binary resources: where the apk and manifest are
mkdir -p $GEN/test-config/com/android/tools
cat > $GEN/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$GEN/resources.ap_
android_custom_package=$PKG
P
echo "android-prep: $(echo $AARS | wc -w) AARs, R for $PKG$EXTRA"
