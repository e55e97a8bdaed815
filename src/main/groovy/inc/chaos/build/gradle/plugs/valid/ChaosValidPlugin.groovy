/*
 * Adds a 'valid' extension and a 'validate' task in the verification group. The task reads the
 * extension when it runs, then asserts the project's version and group unless their flags read
 * "false". Applying the plugin also asserts that the build file exists.
 */
package inc.chaos.build.gradle.plugs.valid

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.logging.LogLevel

class ChaosValidPlugin implements Plugin<Project> {

    private final static def EXT_NAME = 'valid'
    private final static def GROUP = 'verification'
    private final static def TAG = '[ChaosValidPlugin]'
    private final static def LVL = LogLevel.LIFECYCLE

    @Override
    void apply(Project project) {

        // Create valid ext
        project.extensions.create(EXT_NAME, ProjectValidExt, LVL, 'true', 'true')

        // Create validate task
        project.tasks.create("validate") {
            group = GROUP
            doLast {
                // The extension is looked up only when the task runs, so values set in the build
                // script after the plugin is applied still take effect.
                ProjectValidExt validExt = project.extensions.findByName(EXT_NAME)
                project.logger.log(validExt.logLevel, "$TAG Validating project ${project.name} ")
                return validProject(project, validExt)
            }

        }

        //valid project
        assert project.buildFile && project.buildFile.exists()

    }


    protected void validProject(Project project, ProjectValidExt validExt) {

        // The check compares the interpolated text, so a boolean false or the string 'false' skips
        // it, while null becomes "null" and the check still runs.
        if ("${validExt.assertVer}" != "false") {
            project.logger.log(validExt.logLevel, "Valid version : $project.version")
            // 'unspecified' is what Gradle reports when no version was set, so it counts as
            // missing like null or empty.
            assert project.version && project.version != '' && project.version != 'unspecified'
        }

        if ("${validExt.assertGroup}" != "false") {
            project.logger.log(validExt.logLevel, "Valid group : $project.group")
            assert project.group && project.group != '' && project.group != 'unspecified'
        }

    }


}
