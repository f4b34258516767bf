#!/usr/bin/env python3
"""Does for the Maven build what Android's Gradle plugin would: puts the AARs' classes on the class paths and
links the resources with Debian's aapt (v1, API 29 framework) into target/android/resources.ap_ and the R classes.

Usage: android-resources.py <target dir> <framework-res.apk>
- target/aars/main/*.aar -> classes.jar and libs/*.jar unpacked into target/classes; target/aars/test/*.aar into
  target/test-classes.
- Each AAR's res is copied to target/aar-res/<name> and mended where aapt v1 and API 29 can't read it.
- aapt makes one R per package: the app's, every R package the code imports, and each AAR's.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

# R packages the code imports besides the app's own (com.gardenor.ccgsocle).
PROJECT_R_PACKAGES = [
    'com.gardenor.webediads.player', 'com.gardenor.util', 'com.gardenor.core.recycler', 'com.gardenor.core.ads.easy',
    'com.gardenor.core.ads.google', 'com.gardenor.core.coordinator', 'com.gardenor.core.rate', 'com.gardenor.core.share',
    'com.gardenor.core.ads.mediation', 'com.gardenor.core.ads.scrollup', 'com.gardenor.core.transition',
    'com.gardenor.analytics', 'com.gardenor.analytics.ga', 'com.gardenor.analytics.gameanalytics',
    'com.gardenor.analytics.mediametrie', 'com.gardenor.analytics.logging', 'com.gardenor.local_sdk',
]
# The first commit holds these R$... classes itself; they get an empty R as their outer class.
OWN_R_PACKAGES = ['androidx.recyclerview', 'androidx.swiperefreshlayout']
MAX_API = 29


def unpack(aar_dir, classes_dir, res_root):
    """Unpacks each AAR's jars into classes_dir and returns [(package, res dir)]."""
    found = []
    if not os.path.isdir(aar_dir):
        return found
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with aar.open(entry) as jar_file, zipfile.ZipFile(jar_file) as jar:
                        jar.extractall(classes_dir)
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res_entries = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
            if res_root and res_entries:
                res_dir = os.path.join(res_root, name[:-4])
                shutil.rmtree(res_dir, ignore_errors=True)
                for entry in res_entries:
                    qualifiers = entry.split('/')[1]
                    api = re.search(r'-v(\d+)$', qualifiers)
                    if api and int(api.group(1)) > MAX_API:
                        continue
                    target = os.path.join(res_dir, entry[4:])
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as out:
                        out.write(aar.read(entry))
                mend(res_dir)
                found.append((package, res_dir))
            else:
                found.append((package, None))
    return found


def mend(res_dir):
    """Rewrites what aapt v1 with the API 29 framework refuses."""
    for folder, _, files in os.walk(res_dir):
        for file in files:
            if not file.endswith('.xml'):
                continue
            path = os.path.join(folder, file)
            text = open(path, encoding='utf-8').read()
            new = text
            if os.path.basename(folder).startswith('values'):
                new = re.sub(r'<id name=', '<item type="id" name=', new)
                new = re.sub(r'(<item type="id" name="[^"]+")\s*/>', r'\1/>', new)
                macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', new))
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
                for macro, value in macros.items():
                    new = new.replace('@macro/' + macro, value)
                new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', new)
                new = new.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar_compat"/>')
                new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
            else:
                new = new.replace('android:lStar', 'android_lStar_compat')
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def styleable(match):
    """In a styleable, an android: attr takes no format, and each attr stands once."""
    seen = set()

    def attr(m):
        name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        if name.startswith('android:'):
            return re.sub(r'\s+format="[^"]*"', '', m.group(0))
        return m.group(0)

    return re.sub(r'<attr\b([^>]*?)(/>|>.*?</attr>)', attr, match.group(0), flags=re.S)


def main():
    target, framework = sys.argv[1], sys.argv[2]
    base = os.path.dirname(target)
    res_root = os.path.join(target, 'aar-res')
    libraries = unpack(os.path.join(target, 'aars', 'main'), os.path.join(target, 'classes'), res_root)
    unpack(os.path.join(target, 'aars', 'test'), os.path.join(target, 'test-classes'), None)

    r_dir = os.path.join(target, 'generated-sources', 'r')
    out_dir = os.path.join(target, 'android')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(out_dir, exist_ok=True)
    os.makedirs(r_dir)
    packages = PROJECT_R_PACKAGES + sorted({p for p, _ in libraries} - set(OWN_R_PACKAGES) - set(PROJECT_R_PACKAGES))
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
               '-I', framework, '-S', os.path.join(base, 'src/main/res')]
    for _, res in libraries:
        if res:
            command += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-J', r_dir, '--extra-packages', ':'.join(packages), '--output-text-symbols', out_dir,
                '--min-sdk-version', '21', '--target-sdk-version', '34', '-F', os.path.join(out_dir, 'resources.ap_')]
    subprocess.run(command, check=True)

    for folder, _, files in os.walk(r_dir):
        for file in files:
            path = os.path.join(folder, file)
            text = open(path, encoding='utf-8').read()
            alias = re.sub(r'(public static final int ColorStateListItem_android_lStar_compat=\w+;)',
                           r'\1\n        public static final int ColorStateListItem_android_lStar=ColorStateListItem_android_lStar_compat;',
                           text)
            if alias != text:
                open(path, 'w', encoding='utf-8').write(alias)
    for package in OWN_R_PACKAGES:
        folder = os.path.join(r_dir, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w') as out:
            out.write('package %s;\n\n/** Outer class of the R$... classes that the sources hold. */\npublic final class R {\n}\n' % package)


if __name__ == '__main__':
    main()
