#!/bin/bash
# Called by exec-maven-plugin (generate-sources) after maven-dependency-plugin:build-classpath wrote
# target/aar-main.txt and target/aar-test.txt (':'-separated AAR paths in Maven resolution order).
#  1. unzips every AAR to target/aars/NNN-name/
#  2. extracts its classes.jar + libs/*.jar into target/classes (main AARs) or target/test-classes
#     (test-only AARs, e.g. androidx.test:monitor), so kotlinc, javac and surefire all see them
#  3. runs Debian's aapt over src/main/res + every AAR's res/ (app first, then Maven order, i.e. mostly
#     consumers before their dependencies; the first -S wins) against the API-29 framework-res.apk:
#       target/app.ap_                                 resources.arsc + compiled xml, for Robolectric
#       target/generated-sources/r/<app pkg>/R.java    all ids (final constants)
#       target/r-txt/R.txt                             the same symbols as text
#  4. writes R.java for every AAR package with a non-empty R.txt holding only that library's symbols,
#     with the ids/styleable indices of the merged table (like AGP for non-namespaced libraries)
set -euo pipefail
cd "$1"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-target}; GEN=$T/generated-sources/r
rm -rf $T/aars $GEN $T/r-txt
mkdir -p $T/aars $GEN $T/r-txt $T/classes $T/test-classes
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of src/main/AndroidManifest.xml)
RES=() LIBS=() n=0
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  IFS=: read -r -a aars < <(cat $T/aar-$kind.txt 2>/dev/null; echo)
  for aar in "${aars[@]}"; do
    [ -f "$aar" ] || continue
    n=$((n+1)); d=$T/aars/$(printf %03d $n)-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $dest; fi
    done
    if [ -d "$d/res" ]; then
      # AARs are built for aapt2; rewrite what aapt(1) rejects:
      #  <id name=x/>  ->  <item type="id" name=x/>   ("Found tag id where item is expected")
      #  format= on android: attrs in styleables       ("Attribute android:x has already been defined")
      #  forward @id/x references                      ("No resource found that matches the given name")
      #  <dimen>30%</dimen> (material >= 1.9)         ("Fraction types not allowed")
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # -v30+ resource dirs (material >= 1.9) use attrs/colors the API-29 framework-res lacks
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # aapt2 <macro>s (material >= 1.9): inline @macro/x references, drop the definitions
      if grep -q '<macro ' "$d"/res/values/*.xml 2>/dev/null; then
        sed -n -E 's#^[[:space:]]*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#p' \
          "$d"/res/values/*.xml > "$d/macros.sed"
        find "$d/res" -name '*.xml' -exec sed -i -E -e '/<macro /d' -f "$d/macros.sed" {} +
      fi
      RES+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then LIBS+=("$(pkg_of "$d/AndroidManifest.xml") $d/R.txt"); fi
  done
done
rm -f $T/classes/module-info.class $T/test-classes/module-info.class

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I "$FRAMEWORK" \
  -J $GEN -F $T/app.ap_ --output-text-symbols $T/r-txt

for pkg in $(printf '%s\n' "${LIBS[@]}" | cut -d' ' -f1 | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[$2 " " $3] = v; next }
    { k = $2 " " $3
      if (k in done) next
      if (!(k in val)) { miss++; next }   # e.g. symbols of an older transitive version in the R.txt
      done[k] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { if (miss) print "aar-prep: " pkg ".R: " miss " R.txt symbols not in the merged table" > "/dev/stderr"
          print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' $T/r-txt/R.txt $(printf '%s\n' "${LIBS[@]}" | awk -v p="$pkg" '$1 == p { print $2 }') > "$out"
done
