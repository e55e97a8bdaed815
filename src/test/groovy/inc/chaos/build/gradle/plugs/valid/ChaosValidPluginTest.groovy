/*
 * Tests the plugin end to end by writing settings.gradle and build.gradle into a temporary folder,
 * running a real Gradle process on them, and checking its exit code and output. Each test calls
 * run once per scenario, overwriting both files in the same folder.
 */
package inc.chaos.build.gradle.plugs.valid

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Applies the plugin, as compiled to target/classes, in a build run by the real Gradle. */
class ChaosValidPluginTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder()

    /**
     * Returns [exit code, output] so callers can destructure it; the build script puts
     * target/classes on the buildscript classpath before applying the plugin by id.
     */
    private List run(String build, String settings, String... args) {
        new File(dir.root, 'settings.gradle').text = settings
        new File(dir.root, 'build.gradle').text = """
buildscript { dependencies { classpath files('${new File('target/classes').absolutePath}') } }
apply plugin: 'inc.chaos.valid'
$build
"""
        def proc = new ProcessBuilder(['gradle', '--no-daemon'] + (args as List))
                .directory(dir.root).redirectErrorStream(true).start()
        // Reads all output before waitFor, so the process cannot stall on a full pipe.
        def out = proc.inputStream.text
        return [proc.waitFor(), out]
    }

    @Test
    void applyByIdAddsExtensionAndTaskAndNeedsBuildFile() {
        def (code, out) = run('println "ext: $valid"', '', 'tasks', '--all')
        assert code == 0
        assert out.contains("ext: ProjectValidExt{assertVer='true', assertGroup='true'")
        assert out.contains('Verification tasks\n------------------\nvalidate')

        (code, out) = run("project(':sub') { apply plugin: 'inc.chaos.valid' }", "include 'sub'", 'tasks')
        assert code != 0
        assert out.contains('assert project.buildFile && project.buildFile.exists()')
    }

    @Test
    void validateNeedsVersionAndGroup() {
        def (code, out) = run("group = 'g.x'\nversion = '2.0'", '', 'validate')
        assert code == 0
        assert out.contains('Valid version : 2.0') && out.contains('Valid group : g.x')

        (code, out) = run("group = 'g.x'", '', 'validate')
        assert code != 0 && out.contains('assert project.version')

        (code, out) = run("version = '2.0'", '', 'validate')
        assert code != 0 && out.contains('assert project.group')
    }

    @Test
    void settingsSkipChecksAndSetLogLevel() {
        // The string 'false' still turns off the group check, and QUIET keeps the message visible
        // under -q.
        def (code, out) = run("valid { assertVer = false; assertGroup = 'false'; logLevel = LogLevel.QUIET }",
                '', '-q', 'validate')
        assert code == 0 && out.contains('[ChaosValidPlugin] Validating project')

        (code, out) = run("group = 'g.x'\nvalid.assertVer = null", '', 'validate')
        assert code != 0 && out.contains('assert project.version')
    }
}
