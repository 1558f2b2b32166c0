#!/usr/bin/env bash
# Links src/main/res with the res/ of every AAR that build/android-libs unpacked, against Debian's
# framework-res.apk (API 29): R.java for the app's package and every library package into
# target/generated-sources/r, and target/resources.apk (with the AARs' assets) for Robolectric's binary resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=build/android-libs/target/aar
gen=target/generated-sources/r
work=target/aapt
rm -rf "$gen" "$work"
mkdir -p "$gen" "$work/res" "$work/assets"
args=(-S src/main/res)
packages=(zendesk.chat com.stripe.android)
for aar in "$aars"/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  [ ! -d "$aar/assets" ] || cp -r "$aar/assets/." "$work/assets/"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  cp -r "$aar/res" "$work/res/$name"
  # aapt v1 takes no <id name="x"/> tag: the same id as an item
  find "$work/res/$name" -path '*/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} +
  case "$name" in com.stripe.*)
    # aapt v1 resolves no forward @id/ reference: declare it where it is used; the build's
    # material (1.2.1) has no progress indicators (1.3): their style and attributes are left out
    find "$work/res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -E -e 's#"@id/#"@+id/#g' \
      -e 's#(style="@style/Widget\.MaterialComponents\.(Circular|Linear)ProgressIndicator"|app:(indicatorColor|indicatorSize|trackThickness)="[^"]*")##' {} +
    # paymentsheet defines payments-core's enum attr again: refer to the first
    [ "${name%%-20*}" != com.stripe.paymentsheet ] || perl -0pi -e \
      's#<attr format="enum" name="cardFormStyle">.*?</attr>#<attr name="cardFormStyle"/>#s' "$work/res/$name/values/values.xml" ;;
  esac
  args+=(-S "$work/res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.alsabex.selfcare.au$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$work/assets" \
  --extra-packages "$extra" -J "$gen" -F target/resources.apk
