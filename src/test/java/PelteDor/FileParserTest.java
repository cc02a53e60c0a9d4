/*
 * Writes small PelteDor XML files into a temporary folder and parses each one with a new
 * FileParser. Each test then checks either the parser's hasParsedError flag or the loaded motion's
 * key frames through ServoKeyFrames.toString. The text helper builds one motion, wave, holding
 * servo rarm_joint_1, which the parser loads as servo 18. Each test splices in variables, motion
 * attributes or broken text; failures are expected on the flag, not as exceptions.
 */
package PelteDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileParser as the editor's Load File... calls it. */
public class FileParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    FileParser parse(String variables, String motionAttributes, String positions, String frames) throws Exception {
        return parse(text(variables, motionAttributes, positions, frames));
    }

    /**
     * folder.newFile() makes a new, uniquely named file on each call, so one test can parse
     * several texts.
     */
    FileParser parse(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes());
        return new FileParser(file.getPath(), true, true);
    }

    static String text(String variables, String motionAttributes, String positions, String frames) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PelteDor>\n" + variables
                + "    <MotionDef>\n        <Motion name=\"wave\"" + motionAttributes + ">\n"
                + "            <servo name=\"rarm_joint_1\">\n"
                + "                 <positions>" + positions + "</positions>\n"
                + "                  <frames>" + frames + "</frames>\n"
                + "            </servo>\n        </Motion>\n    </MotionDef>\n</PelteDor>\n";
    }

    @Test
    public void aVariableDefinitionLoadsAndAnAttributeNamesIt() throws Exception {
        // The variable's value is written unquoted, and DefaultLoop refers to it by its quoted
        // name.
        FileParser parser = parse("    <VariableDef>\n        <Var name=\"up\" value=1.5>\n    </VariableDef>\n",
                " DefaultLoop=\"up\" Defaultreverse=0", " 0.5 -0.25", " 10 20");
        assertFalse(parser.hasParsedError);
        Motion wave = (Motion) parser.getMotions().get(0);
        assertEquals("wave", wave.motionName);
        ServoKeyFrames servo = wave.getServoKeyFrames(18);
        // Frame numbers are kept as written, and positions pair with frames in order: 10 with 0.5,
        // 20 with -0.25.
        assertEquals("ServoId: 18\nFrameNumber = 10  Value = 0.5\nFrameNumber = 20  Value = -0.25\n", servo.toString());
    }

    @Test
    public void aQuotedVariableValueIsAParseError() throws Exception {
        assertTrue(parse("    <VariableDef>\n        <Var name=\"up\" value=\"1.5\">\n    </VariableDef>\n",
                "", " 0.5", " 10").hasParsedError);
    }

    @Test
    public void positionsAndFramesMustHaveTheSameCount() throws Exception {
        assertTrue(parse("", "", " 0.5 0.1", " 10").hasParsedError);
        // Equal counts pass even though the frames, 10 then 5, do not ascend.
        assertFalse(parse("", "", " 0.5 0.1", " 10 5").hasParsedError);
    }

    @Test
    public void aServoMayCloseOnTheLineOfItsFrames() throws Exception {
        FileParser parser = parse(text("", "", " 0.5", " 10").replace("</frames>\n            </servo>", "</frames></servo>"));
        assertFalse(parser.hasParsedError);
        assertEquals("ServoId: 18\nFrameNumber = 10  Value = 0.5\n", ((Motion) parser.getMotions().get(0)).getServoKeyFrames(18).toString());
    }

    /**
     * The timeout fails the test instead of hanging if parsing a cut file never returns.
     */
    @Test(timeout = 20000)
    public void aMissingCutOrMisnamedFileIsReportedNotThrown() throws Exception {
        assertTrue(new FileParser(new File(folder.getRoot(), "missing.xml").getPath(), true, true).hasParsedError);
        String text = text("", "", " 0.5 0.1", " 10 5");
        // The text is cut just before 0.1, so the file ends inside the positions element.
        assertTrue(parse(text.substring(0, text.indexOf("0.1"))).hasParsedError);
        // The attribute is written defaultLoop, with a lower-case d.
        assertTrue(parse(text("", " defaultLoop=2", " 0.5", " 10")).hasParsedError);
        // A Motion element with no name attribute.
        assertTrue(parse(text.replace(" name=\"wave\"", "")).hasParsedError);
    }
}
