# Writes the R class of package `pkg` for the symbols of a library's R.txt (second file),
# valued from the merged R.txt that aapt wrote (first file). Symbols aapt did not keep get 0.
FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); value[key] = $0; next }
FNR == 1 { print "package " pkg ";\n\npublic final class R {" }
{
  kind = $2
  if (!(kind in seen)) { if (open) print "  }"; print "  public static final class " kind " {"; seen[kind] = 1; open = 1 }
  key = $2 " " $3
  v = (key in value) ? value[key] : ($1 == "int[]" ? "{ }" : "0")
  if (!(key in value)) printf "gen-r: %s: no %s\n", pkg, key > "/dev/stderr"
  printf "    public static %s %s = %s;\n", $1, $3, v
}
END { if (open) print "  }"; print "}" }
