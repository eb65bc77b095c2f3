#!/usr/bin/env bash
# Android side of the Maven build, run by exec-maven-plugin in the generate-sources phase.
#
#  1. Explodes the AARs that maven-dependency-plugin copied to
#       target/aar-files/main  (compile/runtime scope)  and
#       target/aar-files/test  (test scope only, e.g. androidx.test:monitor)
#     into target/aars/{main,test}/<group path>/<artifact>/<version>/<name>/.
#  2. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test AARs): javac, kotlinc and surefire all have those on their class path.
#  3. Writes target/AndroidManifest.xml = src/main/AndroidManifest.xml plus, when missing, the
#     package (ANDROID_NAMESPACE) and <uses-sdk> (ANDROID_MIN_SDK / ANDROID_TARGET_SDK), as Gradle's
#     namespace/minSdk/targetSdk would. (Library manifests are NOT merged.)
#  4. Runs Debian's aapt (v1) over src/main/res + every main AAR's res/ (as overlays, --auto-add-overlay)
#     and src/main/assets + every main AAR's assets/, linked against Android 10's framework-res.apk:
#       - R.java for the app package and one per library package (--extra-packages; AARs ship only
#         R.txt, but library bytecode reads <library package>.R) -> target/generated-sources/aapt
#       - resources.arsc + compiled manifest + assets -> target/resources.ap_ (Robolectric's
#         android_resource_apk)
#     aapt is skipped when target/resources.ap_ is newer than every input.
#  5. Writes BuildConfig.java (DEBUG, APPLICATION_ID, BUILD_TYPE, FLAVOR, VERSION_CODE, VERSION_NAME)
#     into target/generated-sources/buildconfig, unless ANDROID_BUILDCONFIG=0.
#
# Usage: android-resources.sh <project.basedir> <project.build.directory>
# Env:   ANDROID_NAMESPACE, ANDROID_MIN_SDK, ANDROID_TARGET_SDK, ANDROID_VERSION_CODE,
#        ANDROID_VERSION_NAME (the pom passes its android.* properties),
#        AAPT (default aapt), FRAMEWORK_RES (default Debian's framework-res.apk),
#        ANDROID_RES_FIXUPS=0 to turn off the AAR res/ rewrites below (to see aapt's own errors).
# Needs: apt-get install aapt android-framework-res unzip   (perl, find, sed, grep: Debian base)
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
SRC_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
MANIFEST=$TARGET/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/aapt
BUILDCONFIG_GEN=$TARGET/generated-sources/buildconfig
APK=$TARGET/resources.ap_

die() { echo "android-resources.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "'$AAPT' not found: apt-get install aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install android-framework-res"
command -v unzip >/dev/null || die "unzip not found: apt-get install unzip"
[ -f "$SRC_MANIFEST" ] || die "$SRC_MANIFEST missing"

manifest_package() { { grep -o '[[:space:]]package="[^"]*"' "$1" || true; } | head -1 | sed 's/.*package="\([^"]*\)"/\1/'; }
manifest_attr() { { grep -o "android:$2=\"[^\"]*\"" "$1" || true; } | head -1 | sed 's/.*="\([^"]*\)"/\1/'; }
write_if_changed() { # <file> <content>: keep the timestamp (and so javac's up-to-date check) when unchanged
  if [ ! -f "$1" ] || [ "$(cat "$1")" != "$2" ]; then mkdir -p "$(dirname "$1")"; printf '%s\n' "$2" > "$1"; fi
}

# aapt v1 rejects three things that AAPT2-built AARs contain; rewrite them in the exploded copy:
#  - <id name="x"/>  -> <item type="id" name="x"/>     aapt: "Found tag id where item is expected"
#                       (savedstate 1.1, lifecycle-runtime/-viewmodel 2.3)
#  - <attr name="android:foo" format=".."/> inside <declare-styleable> -> drop format=
#                       aapt: "Attribute "android:translationX" has already been defined" (constraintlayout 2.x)
#  - <attr name="android:lStar"/> (API 31, unknown to Android 10's framework-res; androidx.core >= 1.7)
#                    -> <attr name="android_lStar" format="float"/>, a local attribute whose R.styleable
#                       index field keeps the name core's code reads (ColorStateListItem_android_lStar)
#                       aapt: "In <declare-styleable> ColorStateListItem, unable to find attribute android:lStar"
fix_library_res() {
  [ -d "$1" ] || return 0
  [ "${ANDROID_RES_FIXUPS:-1}" = 1 ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e '
    s{<id(\s[^>]*?)/>}{<item type="id"$1/>}g;
    s{<id(\s[^>]*?)>\s*</id>}{<item type="id"$1/>}g;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    s{<attr(\s[^>]*?)(/?)>}{my ($a, $e) = ($1, $2); $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; "<attr$a$e>"}ge;
  '
  # forward @id/ references in library layouts (material, pictureselector): aapt v1 wants @+id/
  find "$1" -path '*/layout*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

# --- 3. the app manifest as aapt and Robolectric see it ------------------------------------------
mkdir -p "$TARGET"
manifest=$(cat "$SRC_MANIFEST")
app_package=$(manifest_package "$SRC_MANIFEST")
if [ -z "$app_package" ]; then
  app_package=${ANDROID_NAMESPACE:?"no package= in $SRC_MANIFEST: set the android.namespace property"}
  manifest=$(printf '%s' "$manifest" | perl -0pe "s{<manifest\\b}{<manifest package=\"$app_package\"}")
fi
if ! grep -q '<uses-sdk' "$SRC_MANIFEST"; then
  sdk="<uses-sdk android:minSdkVersion=\"${ANDROID_MIN_SDK:-21}\" android:targetSdkVersion=\"${ANDROID_TARGET_SDK:-35}\" />"
  manifest=$(printf '%s' "$manifest" | perl -0pe "s{(<manifest\\b[^>]*>)}{\$1\n    $sdk}")
fi
write_if_changed "$MANIFEST" "$manifest"

res_dirs=()
asset_dirs=()
packages=()

# --- 1./2. AARs ----------------------------------------------------------------------------------
# explode <main|test> <classes dir>
explode() {
  local scope=$1 classes=$2 aar rel dir stamp jar pkg
  [ -d "$TARGET/aar-files/$scope" ] || return 0
  mkdir -p "$classes/META-INF/aar-stamps"
  while IFS= read -r aar; do
    rel=${aar#"$TARGET/aar-files/$scope/"}
    dir=$TARGET/aars/$scope/${rel%.aar}
    if [ ! -f "$dir/.exploded" ] || [ "$aar" -nt "$dir/.exploded" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qq -o "$aar" -d "$dir"
      fix_library_res "$dir/res"
      touch "$dir/.exploded"
    fi
    stamp=$classes/META-INF/aar-stamps/$(basename "$aar").stamp
    if [ ! -f "$stamp" ] || [ "$dir/.exploded" -nt "$stamp" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
      done
      # a library's module-info or jar signature must not land in our output directory
      rm -f "$classes/module-info.class" "$classes"/META-INF/versions/*/module-info.class \
            "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA
      touch "$stamp"
    fi
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
      if [ -d "$dir/assets" ]; then asset_dirs+=(-A "$dir/assets"); fi
      if [ -s "$dir/R.txt" ]; then     # the library has resources, so its code reads <its package>.R
        pkg=$(manifest_package "$dir/AndroidManifest.xml")
        if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then packages+=("$pkg"); fi
      fi
    fi
  done < <(find "$TARGET/aar-files/$scope" -name '*.aar' | LC_ALL=C sort)
}

explode main "$TARGET/classes"
explode test "$TARGET/test-classes"

# --- 5. BuildConfig ------------------------------------------------------------------------------
version_code=${ANDROID_VERSION_CODE:-$(manifest_attr "$SRC_MANIFEST" versionCode)}
version_name=${ANDROID_VERSION_NAME:-$(manifest_attr "$SRC_MANIFEST" versionName)}
if [ "${ANDROID_BUILDCONFIG:-1}" = 1 ]; then
  write_if_changed "$BUILDCONFIG_GEN/${app_package//.//}/BuildConfig.java" "/** Generated by build/android-resources.sh (what AGP's BuildConfig would hold for a debug build). */
package $app_package;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = \"$app_package\";
  public static final String BUILD_TYPE = \"debug\";
  public static final String FLAVOR = \"\";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = \"${version_name:-1.0}\";
}"
fi

# --- 4. aapt -------------------------------------------------------------------------------------
inputs=("$MANIFEST" "$APP_RES" "$TARGET/aar-files" "$0")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "android-resources.sh: $APK and R.java are up to date"
  exit 0
fi

# the app's own extra R packages (ANDROID_EXTRA_R_PACKAGES, colon-separated) beside the libraries'
IFS=: read -r -a own_packages <<< "${ANDROID_EXTRA_R_PACKAGES:-}"
packages+=("${own_packages[@]}")
extra=$(printf '%s\n' "${packages[@]}" | grep . | LC_ALL=C sort -u | paste -sd: -)
assets=()
[ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")   # first -A wins on a name clash
assets+=("${asset_dirs[@]}")

rm -rf "$GEN" "$APK"; mkdir -p "$GEN"
cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -I "$FRAMEWORK_RES"
     -S "$APP_RES" "${res_dirs[@]}"
     "${assets[@]}"
     ${extra:+--extra-packages "$extra"}
     ${version_code:+--version-code "$version_code"}
     ${version_name:+--version-name "$version_name"}
     -J "$GEN"
     --output-text-symbols "$TARGET"
     -F "$APK")
echo "android-resources.sh: ${cmd[*]}"
"${cmd[@]}"
echo "android-resources.sh: $(( ${#res_dirs[@]} / 2 )) AAR res dirs, $(printf '%s\n' "${packages[@]}" | sort -u | grep -c .) library R classes -> $APK"
