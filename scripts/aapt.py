#!/usr/bin/env python3
"""Build step (Maven generate-sources): unpacks the AARs that Maven copied to <build>/aars, puts
their classes on the class path (<build>/classes), and links the app's and the AARs' resources with
Debian's aapt into the R classes and <build>/resources.ap_ (read by Robolectric).
Usage: aapt.py <project dir> <build dir> <app R packages, colon separated>"""
import filecmp, glob, os, re, shutil, subprocess, sys, zipfile

base, out, app_packages = sys.argv[1:4]
aars = sorted(glob.glob(os.path.join(out, 'aars', '*.aar')))
res_root = os.path.join(out, 'aar-res')
stamp = os.path.join(out, 'aars.stamp')
key = '\n'.join(os.path.basename(a) for a in aars)

if not (os.path.exists(stamp) and open(stamp).read().split('\n\n')[0] == key):
    shutil.rmtree(res_root, ignore_errors=True)
    packages = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            reads_own_r = False
            jars = [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
            for jar in jars:
                path = z.extract(jar, os.path.join(out, 'aar-jars', name))
                with zipfile.ZipFile(path) as j:
                    for entry in j.namelist():
                        if entry.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', entry):
                            continue
                        data = j.read(entry)
                        if entry.endswith('.class') and (package.replace('.', '/') + '/R$').encode() in data:
                            reads_own_r = True
                        target = os.path.join(out, 'classes', entry)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'wb') as f:
                            f.write(data)
            if reads_own_r:
                packages.append(package)
            res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            for entry in res:
                data = z.read(entry)
                if entry.startswith('res/values') and entry.endswith('.xml'):
                    # aapt 1 knows neither <id name=…/> nor format= on framework attributes.
                    text = data.decode()
                    text = re.sub(r'<id name=', '<item type="id" name=', text)
                    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                    text = re.sub(r'<attr format="[^"]*"\s+(name="android:)', r'<attr \1', text)
                    data = text.encode()
                target = os.path.join(res_root, name, entry)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as f:
                    f.write(data)
    with open(stamp, 'w') as f:
        f.write(key + '\n\n' + ':'.join(packages))

aar_packages = open(stamp).read().split('\n\n')[1]
app_res = os.path.join(base, 'src', 'main', 'res')
aar_res = sorted(glob.glob(os.path.join(res_root, '*', 'res')))

# aapt 1 rejects @id/x before its @+id/x: declare every id up front, passed as the last -S.
ids = set()
for folder in [app_res] + aar_res:
    for xml in glob.glob(os.path.join(folder, '*', '*.xml')):
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(xml, encoding='utf-8', errors='ignore').read()))
ids_res = os.path.join(out, 'ids-res')
os.makedirs(os.path.join(ids_res, 'values'), exist_ok=True)
with open(os.path.join(ids_res, 'values', 'ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')

r_tmp = os.path.join(out, 'r-tmp')
shutil.rmtree(r_tmp, ignore_errors=True)
os.makedirs(r_tmp)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', app_res]
for folder in aar_res:
    command += ['-S', folder]
command += ['-S', ids_res, '-A', os.path.join(base, 'src', 'main', 'assets'), '-J', r_tmp,
            '-F', os.path.join(out, 'resources.ap_'),
            '--extra-packages', ':'.join(p for p in [app_packages, aar_packages] if p)]
subprocess.run(command, check=True)

# Copy only changed R files so that an unchanged resource table does not force a recompile.
r_dir = os.path.join(out, 'generated-sources', 'r')
for root, _, files in os.walk(r_tmp):
    for name in files:
        source = os.path.join(root, name)
        target = os.path.join(r_dir, os.path.relpath(source, r_tmp))
        if not os.path.exists(target) or not filecmp.cmp(source, target, shallow=False):
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copyfile(source, target)
