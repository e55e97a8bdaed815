/*
 * Holds the settings the validate task reads: the level its log messages use, and text flags that
 * turn off the version and group checks only when they read "false".
 */
package inc.chaos.build.gradle.plugs.valid

import org.gradle.api.logging.LogLevel

class ProjectValidExt {

    LogLevel logLevel = LogLevel.LIFECYCLE
    String assertVer
    String assertGroup
    String assertParent

    ProjectValidExt() {
    }

    ProjectValidExt(String assertVer, String assertGroup) {
        this.assertVer = assertVer
        this.assertGroup = assertGroup
    }

    /**
     * The plugin builds the extension with this constructor, passing LIFECYCLE and 'true' for both
     * flags, so both checks run unless the build script changes them.
     */
    ProjectValidExt(LogLevel logLevel, String assertVer, String assertGroup) {
        this.logLevel = logLevel
        this.assertVer = assertVer
        this.assertGroup = assertGroup
    }

    @Override
    String toString() {
        return "ProjectValidExt{" +
                "assertVer='" + assertVer + '\'' +
                ", assertGroup='" + assertGroup + '\'' +
                ", assertParent='" + assertParent + '\'' +
                ", logLevel='" + logLevel + '\'' +
                '}'
    }
}
