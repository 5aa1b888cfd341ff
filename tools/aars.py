#!/usr/bin/env python3
"""Takes the AARs that Maven copied into TARGETDIR/aars apart for the build.

Each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes, where javac, kotlinc and the
tests find it; its res/ folder goes to aapt. aapt then makes com.lanratix.craftmods.R and the R of each
library's package from src/main/res and the libraries' res, and the resource package that Robolectric
reads (target/aapt/resources.ap_), named in target/test-classes/com/android/tools/test_config.properties.

Usage: aars.py BASEDIR TARGETDIR [NAME ...]   NAME: an AAR (artifactId) whose res/ is left out (aapt can't read it)
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2])
no_res = set(sys.argv[3:])
aars, unpacked, classes = (os.path.join(target, d) for d in ("aars", "aar", "classes"))
framework = "/usr/share/android-framework-res/framework-res.apk"
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not name.endswith(".aar"):
        continue
    artifact = re.sub(r"-\d[\w.\-]*$", "", name[:-4])
    out = os.path.join(unpacked, name[:-4])
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [m for m in z.namelist() if not m.startswith("META-INF/")])
        for root, _, files in os.walk(os.path.join(out, "res")):  # aapt 1 reads <id> only as <item type="id">
            for xml in (os.path.join(root, f) for f in files if root.endswith("values") and f.endswith(".xml")):
                text = open(xml, encoding="utf-8").read()
                open(xml, "w", encoding="utf-8").write(re.sub(r"<id (name=\"\w+\")\s*/>", r'<item type="id" \1/>', text))
        open(stamp, "w").close()
    res = os.path.join(out, "res")
    if artifact in no_res or not os.path.isdir(res) or not os.listdir(res):
        continue
    res_dirs.append(res)
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([\w.]+)"', manifest).group(1))

aapt_out = os.path.join(target, "aapt")
gen = os.path.join(target, "generated-sources", "aapt")
os.makedirs(aapt_out, exist_ok=True)
os.makedirs(gen, exist_ok=True)
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(aapt_out, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest, "-I", framework, "-F", apk,
       "-S", os.path.join(base, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
if packages:
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
            f"android_custom_package=com.lanratix.craftmods\n")
    if os.path.isdir(assets):
        f.write(f"android_merged_assets={assets}\n")
