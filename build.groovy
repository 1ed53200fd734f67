// Runs in generate-sources: unpacks every aar (classes into the output folders), runs aapt for R and the
// resources package, and adds the stand-ins of stubs/ as source roots.
import java.util.zip.ZipFile

def unzip = { File zip, File dest, Closure keep, Closure visit ->
  new ZipFile(zip).withCloseable { zf ->
    zf.entries().findAll { !it.directory && keep(it.name) }.each { e ->
      byte[] bytes = zf.getInputStream(e).bytes
      def f = new File(dest, e.name); f.parentFile.mkdirs(); f.bytes = bytes
      visit(e.name, bytes)
    }
  }
}
def b = project.build
def rDir = new File(b.directory, 'generated-sources/r')
def resArgs = [], aarPkgs = [], rRefs = [] as Set
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(b.directory, "aar/${a.artifactId}")
  unzip(a.file, dir, { true }, { n, x -> })
  def out = new File(a.scope == 'test' ? b.testOutputDirectory : b.outputDirectory)
  def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }
  jars.findAll { it.file }.each { jar ->
    unzip(jar, out, { !it.startsWith('META-INF/') }, { n, bytes ->
      def s = n.endsWith('.class') ? new String(bytes, 'ISO-8859-1') : ''
      if (s.contains('/R$')) (s =~ /([\w\/]+)\/R\$\w+/).each { rRefs << it[1].replace('/', '.') }
    })
  }
  if (a.scope == 'test') return
  def res = new File(dir, 'res')
  if (res.list()?.length) resArgs += ['-S', res.path]
  def m = new File(dir, 'AndroidManifest.xml').text =~ /\spackage="([^"]+)"/
  if (m.find()) aarPkgs << m.group(1)
}
def extraPkgs = aarPkgs.unique().findAll { it in rRefs }
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
    '-M', "${project.basedir}/src/main/AndroidManifest.xml",
    '-I', '/usr/share/android-framework-res/framework-res.apk',
    '-S', "${project.basedir}/src/main/res"] + resArgs +
    ['-J', rDir.path, '-F', "${b.directory}/resources.ap_", '--extra-packages', extraPkgs.join(':')]
def proc = new ProcessBuilder(cmd*.toString()).inheritIO().start()
if (proc.waitFor() != 0) throw new IllegalStateException('aapt failed: ' + proc.exitValue())
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot("${project.basedir}/stubs/android")
project.addTestCompileSourceRoot("${project.basedir}/stubs/server")
