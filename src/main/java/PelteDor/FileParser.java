/*
 * Reads a motion description file, written in a tag syntax resembling XML, and turns it into
 * Motion objects while logging progress and reporting errors to text files. All parsing runs in
 * the constructor. It resets the debug log, fills the lists of accepted attribute names, then has
 * loadMotionFile walk the header and each definition block through parseDEFTag,
 * readVariableDefinitions and readMotionDefinitions. These readers share one StreamTokenizer, and
 * each leaves the token just past what it consumed as current. Tag attributes pass through the
 * attributNames and attributValues fields, which each parseAttributes call overwrites. Any error
 * sets hasParsedError, which stops debug logging and makes the constructor replace the motions
 * with a single new Motion.
 */
package PelteDor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Iterator;
import java.util.Vector;

public class FileParser extends Thread {

    /**
     * Definition-block IDs are returned by parseDEFTag and switched on in loadMotionFile; 0 is
     * left for an unknown block name.
     */
    private static final int VARDEFTAGID = 1;
    private static final String VARDEFTAG = "VariableDef";
    private static final String VARTAG = "Var";
    /**
     * These are the attribute names a Var tag may carry. parseAttributes uses each name's position
     * in such a list as its slot in the seen-flags array.
     */
    private Vector argListVar = new Vector();

    private static final String MOTIONDEFTAG = "MotionDef";
    private static final int MOTIONDEFTAGID = 2;
    private static final String MOTIONTAG = "Motion";
    private Vector argListMotion = new Vector();

    private static final String SEQUENCEDEFTAG = "SequenceDef";
    private static final int SEQUENCEDEFTAGID = 3;
    private static final String SEQUENCETAG = "Seq";
    private Vector argListSequence = new Vector();

    /**
     * Returned by parseDEFTag for the closing </PelteDor> tag, which ends loadMotionFile.
     */
    private static final int MOTIONTOOLTAGID = 4;
    private static final String MOTIONTOOLTAG = "PelteDor";

    private static final String SERVOTAG = "servo";
    private Vector argListServo = new Vector();

    /**
     * These are the inner tags of a servo block, each holding a list of numbers read by
     * parsePositions.
     */
    private static final String POSITIONTAG = "positions";
    private static final String FRAMESTAG = "frames";

    /**
     * Name of the file being parsed; it is used in error messages.
     */
    String parsedFile = "";

    /**
     * Variables are kept in definition order. Lookups return the first match, so an earlier
     * definition shadows a later one with the same name.
     */
    private Vector variables = new Vector(20);
    /**
     * Loaded motions are kept in file order; GetMotionID returns positions in this vector.
     */
    private Vector motions = new Vector(20);
    private Vector sequences = new Vector(20);

    /**
     * Both are set by the constructor. logMode prints debug lines to the console, and
     * logToFileMode appends them to DebugLog.txt.
     */
    private boolean logMode = false;
    private boolean logToFileMode = false;
    /**
     * Set by any error report and never cleared after the constructor starts. Once true, log
     * writes nothing, and errorLog with a tokenizer writes nothing further.
     */
    public boolean hasParsedError = false;
    /**
     * Counts error reports; only the first report truncates ErrorLog.txt.
     */
    private int errorsCount = 0;

    /**
     * Parallel vectors filled by the latest parseAttributes call: name i goes with value i, which
     * is a String or a Float. Callers must read them before the next tag is parsed.
     */
    private Vector attributNames = new Vector();
    private Vector attributValues = new Vector();

    /**
     * Must run before parsing, because parseTag and parseKeyTag check attribute names against
     * these vectors. A second call would add each name twice.
     */
    private void initAcceptableTags() {

        argListVar.add("name");
        argListVar.add("value");
        logAcceptableTags(VARTAG, argListVar);

        argListMotion.add("name");
        argListMotion.add("DefaultLoop");
        argListMotion.add("Defaultreverse");
        logAcceptableTags(MOTIONTAG, argListMotion);

        argListSequence.add("name");
        argListSequence.add("DefaultLoop");
        logAcceptableTags(SEQUENCETAG, argListSequence);

        argListServo.add("name");
        logAcceptableTags(SERVOTAG, argListServo);

    }

    /**
     * Builds a line such as " Acceptable attributes for 'Var' tag are: (name, value, )" and sends
     * it to the debug log.
     */
    private void logAcceptableTags(String tag, Vector argList) {
        String s = " Acceptable attributes for '" + tag + "' tag are: (";
        Iterator e = argList.iterator();
        while (e.hasNext()) {
            String st = (String) e.next();
            s = s + st + ", ";
        }
        log(s + ")");
    }

    /**
     * Pairs a variable name with the Float it stands for, as stored in the variables vector.
     */
    private class Variable {
        private String name;
        private Float value;

        public Variable(String name, Float value) {
            this.name = name;
            this.value = value;
        }

        public String toString() {
            String s = "Variable " + name + " = " + value;
            return s;
        }

        public String getName() {
            return name;
        }

        public Float getValue() {
            return value;
        }
    }

    /**
     * mode turns on console debug output and flag turns on the DebugLog.txt file. The whole file
     * is parsed before the constructor returns.
     */
    public FileParser(String fileName, boolean mode, boolean flag) {

        logMode = mode;
        logToFileMode = flag;
        parsedFile = fileName;
        hasParsedError = false;
        if (logToFileMode) {
            // Starts a fresh debug log; append false overwrites any earlier content.
            writeFile("DebugLog.txt", "Debug Log :", false);
        }
        log("");

        initAcceptableTags();

        loadMotionFile(parsedFile);

        // On any error the parsed motions are dropped and replaced by one new Motion, so a failed
        // load still yields a motion list with one element.
        if (hasParsedError) {

            motions = new Vector();
            motions.add(new Motion());

            errorLog("The parsed File is not Correct please view the errors in Errorlog.txt");
        } else {
            log("The Motion was succesfully loaded");

        }
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this parser.
     */
    public Vector getMotions() {
        return motions;
    }

    public Vector getSequences() {
        return sequences;
    }

    /**
     * Reads one opening definition tag, steps past its '>' and returns its ID. A closing
     * </PelteDor> returns MOTIONTOOLTAGID; 0 means an unknown name or an IOException.
     */
    int parseDEFTag(StreamTokenizer in) {
        // Starts from the current token, so callers must leave the tokenizer on the token that
        // follows the previous block.
        int n;
        String st = "";
        try {
            n = in.ttype;
            // Line breaks come back as '\n' tokens because loadMotionFile makes end of line
            // significant; they are skipped here.
            while (n == ' ' || n == '\n')
            {
                n = in.nextToken();
            }

            if (n != '<') {
                errorLog("<", in);
            }
            n = in.nextToken();
            if (n == '/')
            {
                n = in.nextToken();
                if (!in.sval.equals(MOTIONTOOLTAG)) {
                    errorLog(MOTIONTOOLTAG, in);
                }
                n = in.nextToken();
                if (n != '>') {
                    errorLog(">", in);
                }
                n = in.nextToken();
                return MOTIONTOOLTAGID;
            }

            if (n != StreamTokenizer.TT_WORD) {
                errorLog("DEFTAG", in);
            }
            st = in.sval;
            n = in.nextToken();

            // For a name that matches none of the three, tagId stays 0 after the error is logged,
            // and parsing still steps past the '>'.
            int tagId = 0;
            if (st.equals(VARDEFTAG)) {
                tagId = VARDEFTAGID;
            } else if (st.equals(SEQUENCEDEFTAG)) {
                tagId = SEQUENCEDEFTAGID;
            } else if (st.equals(MOTIONDEFTAG)) {
                tagId = MOTIONDEFTAGID;
            } else {
                errorLog("Error in " + parsedFile + ": Expected <" + VARDEFTAG + ">, <" + SEQUENCEDEFTAG + "> or <" + MOTIONDEFTAG + "> found <" + st + "> on line " + in.lineno());
            }

            if (n != '>') {
                errorLog(">", in);
            }
            // Leaves the token after '>' current, which is where the block readers begin.
            n = in.nextToken();

            return tagId;

        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
        }
        return 0;
    }

    /**
     * A linear search that returns the index of the first variable with that name, or -1. If a
     * file defines speed twice, the index of the first definition is returned.
     */
    public int variableAlreadyDefined(String name) {

        int i = 0;
        Iterator e = variables.iterator();
        while (e.hasNext()) {
            Variable v = (Variable) e.next();
            if (v.getName().equals(name)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    boolean parseAttributes(StreamTokenizer in, Vector argList, boolean mandatory) {
        int nToken;
        String name;
        Float f;
        int index;
        String value;
        // Clears the previous tag's results so the caller sees only this tag's attributes.
        attributNames.removeAllElements();
        attributValues.removeAllElements();
        boolean tab[];
        // Holds one flag per allowed name, false until that name is seen.
        tab = new boolean[argList.size()];

        for (int i = 0; i < argList.size(); i++) {
            tab[i] = false;
        }

        try {
            nToken = in.ttype;
            // Attributes are read until '>', a line break or the end of the file, so all attributes
            // of a tag must stand on the tag's own line.
            while (nToken != '>' && nToken != '\n' && nToken != StreamTokenizer.TT_EOF) {
                name = in.sval;
                // indexOf compares with equals, so names match case-sensitively. An unknown name
                // gives -1 and is reported, but its value is still stored.
                index = argList.indexOf(name);
                if (index < 0) {
                    errorLog(argList.toString(), in);
                }
                nToken = in.nextToken();
                if (nToken != '=') {
                    errorLog("=", in);
                }
                nToken = in.nextToken();
                attributNames.add(name);
                if (nToken == StreamTokenizer.TT_WORD)
                {
                    // A quoted value arrives as one word with both quotes, because '"' is a word
                    // character. The substring strips the first and last character, so "Wave"
                    // becomes Wave; an unquoted word also loses its first and last character.
                    value = in.sval.substring(1, in.sval.length() - 1);
                    // a word naming a defined variable is replaced by its value
                    int i = variableAlreadyDefined(value);
                    if (i >= 0)
                    {
                        Variable v = (Variable) variables.elementAt(i);
                        f = v.getValue();
                        attributValues.add(f);
                    } else {
                        attributValues.add(value);
                    }

                } else if (nToken == StreamTokenizer.TT_NUMBER) {
                    // Plain numbers are stored as Float; value=1.5 gives Float 1.5 from the
                    // tokenizer's double.
                    f = new Float(in.nval);
                    attributValues.add(f);
                } else {
                    errorLog("a String or a Number", in);
                }

                nToken = in.nextToken();
                // tab records which listed attributes were seen; when mandatory is set, each one
                // not seen is reported below. An unknown name was reported above.
                if (index >= 0)
                    tab[index] = true;
            }

            // Var and servo tags pass mandatory true. Motion tags pass false and rely on
            // readMotionDefinitions to check for name.
            if (mandatory) {
                for (int i = 0; i < argList.size(); i++) {
                    if (tab[i] == false) {
                        errorLog("attribute '" + argList.elementAt(i) + "'", in);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
        }

        return true;
    }

    /**
     * Reads one opening tag named tag together with its attributes, and returns true with the
     * token after '>' current.
     */
    boolean parseTag(StreamTokenizer in, String tag, Vector argList, boolean mandatory) {

        int n;
        try {
            n = in.ttype;
            while (n == ' ' || n == '\n')
            {
                n = in.nextToken();
            }

            if (n != '<') {
                errorLog("<", in);
            }
            n = in.nextToken();
            if (n == '/' || n == StreamTokenizer.TT_EOF)
            {
                // Returns on '<' '/' and leaves '/' as the current token. The read...Definitions
                // callers check for that '/' (reporting its absence at the end of the file) and then
                // read the closing tag name.
                return false;
            }
            if (!in.sval.equals(tag)) {
                errorLog(tag, in);
            }
            // Moves onto the first attribute name, which parseAttributes expects as the current
            // token.
            n = in.nextToken();
            parseAttributes(in, argList, mandatory);

            // parseAttributes also stops at a line break or end of file, so this check catches a
            // tag left open at the end of its line.
            if (in.ttype != '>') {
                errorLog(">", in);
            }
            n = in.nextToken();
            return true;
        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
        }
        return true;
    }

    /**
     * Reads <tag> numbers </tag> and returns the numbers as Double values in file order; <frames>
     * 0 25 50 </frames> gives 0.0, 25.0 and 50.0. It first advances one token, so the token that
     * is current on entry is never examined.
     */
    private Vector parsePositions(StreamTokenizer in, String tag) throws IOException {
        int n = in.nextToken();
        Vector values = new Vector();
        while (n == ' ' || n == '\n')
        {
            n = in.nextToken();
        }
        if (n != '<') {
            errorLog("<", in);
        }

        n = in.nextToken();

        if (n != StreamTokenizer.TT_WORD || !in.sval.equals(tag)) {
            errorLog(tag, in);
        }
        n = in.nextToken();
        if (n != '>') {
            errorLog(">", in);
        }
        n = in.nextToken();
        // Numbers are read up to the next '<' or the end of the file, so the values and the closing
        // tag must sit on the opening tag's line. A line break here is reported as a non-number.
        while (n != '<' && n != StreamTokenizer.TT_EOF) {

            if (n != StreamTokenizer.TT_NUMBER)
            {
                errorLog("A float Value", in);
            }
            values.add(new Double(in.nval));
            n = in.nextToken();
        }
        if (n != '<') {
            errorLog("<", in);
        }
        n = in.nextToken();
        if (n != '/') {
            errorLog("/", in);
        }
        n = in.nextToken();
        if (n != StreamTokenizer.TT_WORD || !in.sval.equals(tag)) {
            errorLog(tag, in);
        }
        n = in.nextToken();
        if (n != '>') {
            errorLog(">", in);
        }
        // Leaves the token after the closing '>' current.
        n = in.nextToken();
        return values;
    }

    /**
     * Reads one servo block: the opening tag with its name, a positions list, a frames list and
     * the closing tag. Adds one key frame per pair to m, and returns false at a closing tag or the
     * end of the file.
     */
    private boolean parseKeyTag(StreamTokenizer in, Motion m) {
        int n;
        Vector servoValues;
        Vector frameNumbers;


        try {
            // Starts from the current token and skips line breaks before the '<'.
            n = in.ttype;
            while (n == ' ' || n == '\n')
            {
                n = in.nextToken();
            }

            if (n != '<')
            {
                errorLog("<", in);
            }


            n = in.nextToken();
            // On '/' the '/' stays current, and readMotionDefinitions then reads the closing
            // Motion name directly.
            if (n == '/' || n == StreamTokenizer.TT_EOF) {
                return false;
            }



            // Steps over the tag name onto the first attribute.
            n = in.nextToken();
            parseAttributes(in, argListServo, true);
            // Moves past the '>' that parseAttributes stopped on. parsePositions then skips one
            // more token without examining it, so the servo tag's '>' must be followed by a line
            // break before <positions>.
            n = in.nextToken();



            // Because name is the only allowed attribute, element 0 holds the servo name of a
            // well-formed tag.
            String a = (String) attributValues.elementAt(0);
            log("Servo Name " + a);

            int servoID = -1;
            // The servo ID is the index of the matching entry in GlobalDefinitions.servosNames,
            // and -1 means no match. The loop does not stop at a match, so with duplicate entries
            // the last match wins.
            for (int i = 0; i < GlobalDefinitions.servosNames.length; i++) {
                if (a.equals(GlobalDefinitions.servosNames[i])) {
                    servoID = i;
                }
            }
            log("ServoID = " + servoID);
            if (servoID < 0)
            {
                String err = "Error in " + parsedFile + ": Expected one of {";
                for (int i = 0; i < GlobalDefinitions.servosNames.length; i++) {
                    err = err + GlobalDefinitions.servosNames[i] + ", ";
                }
                errorLog(err + "} found " + a + " on line " + in.lineno());
            }

            servoValues = parsePositions(in, POSITIONTAG);


            // The first call left the token after </positions> current, and this call skips that
            // token before looking for <frames>.
            frameNumbers = parsePositions(in, FRAMESTAG);

            n = in.ttype;
            while (n == ' ' || n == '\n')
            {
                n = in.nextToken();
            }

            if (n != '<') {
                errorLog("<", in);
            }

            n = in.nextToken();
            if (n != '/') {
                errorLog("/", in);
            }
            n = in.nextToken();
            if (!SERVOTAG.equals(in.sval)) {
                errorLog(SERVOTAG, in);
            }

            n = in.nextToken();
            if (n != '>') {
                errorLog(">", in);
            }
            n = in.nextToken();
            // A length mismatch is reported, and the loop below pairs only the first min(sizes)
            // entries, so 3 positions with 2 frames give 2 key frames.
            if (servoValues.size() != frameNumbers.size()) {
                errorLog("Error in " + parsedFile + " on line " + in.lineno() + ":  In the definition of Motion '" + m.motionName + "' the numbers of servo Values for '" + a + "'(" + servoValues.size() + ") must be equal to the number of FrameNumbers (" + frameNumbers.size() + ")");
            }
            String msg = "          <" + a;
            for (int j = 0; j < Math.min(servoValues.size(), frameNumbers.size()); j++) {
                // The j-th frame number is paired with the j-th position. Positions 10 20 with
                // frames 0 50 add (frame 0, value 10.0) and (frame 50, value 20.0) for this servo;
                // frame numbers are cut to int.
                int frame = ((Double) frameNumbers.elementAt(j)).intValue();
                float value = ((Double) servoValues.elementAt(j)).floatValue();

                m.addKeyFrame(servoID, frame, value);
                msg = msg + " (" + value + "," + frame + "), ";
            }
            log(msg + ">");
            return true;

        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
        }
        return true;
    }



    /**
     * Writes the last parsed tag, as in "     <Var name=speed value=1.5 >". Each value is looked
     * up by the first index of its name, so a repeated attribute logs its first value each time.
     */
    void logTagWithAttributes(String tag) {
        String s = "     <" + tag + " ";
        String name;
        Object value;
        Iterator e = attributNames.iterator();
        while (e.hasNext()) {
            name = (String) e.next();
            s = s + name;
            s = s + "=";
            value = attributValues.elementAt(attributNames.indexOf(name));
            s = s + value;
            s = s + " ";
        }
        log(s + ">");
    }

    /**
     * Reads Var tags until the block's closing tag, adding one Variable for each tag whose value
     * is a Float, then consumes </VariableDef>. Substitution happens in parseAttributes, so a
     * later Var can take an earlier one's value through value="speed".
     */
    void readVariableDefinitions(StreamTokenizer in) {

        while (parseTag(in, VARTAG, argListVar, true)) {

            // Attribute order inside the tag is free. ni and wi pick the positions of name and
            // value, assuming the tag had exactly those two attributes.
            int ni = 0;
            int wi = 1;
            if (!((String) attributNames.elementAt(0)).equals("name")) {
                ni = 1;
                wi = 0;
            }

            String s = (String) attributValues.elementAt(ni);

            Object v = attributValues.elementAt(wi);

            // A value is a Float only if it was a plain number or named a defined variable. A
            // quoted word naming no variable stays a String, is reported, and its tag is skipped.
            if (!v.getClass().isInstance(new Float(0))) {
                errorLog("Error in " + parsedFile + ": Expected a Float value found '" + v + "' on line " + in.lineno());
                continue;
            }
            Float f = (Float) attributValues.elementAt(wi);
            // Duplicates are stored as well, but lookups find the first, so a redefinition does
            // not change substitution.
            Variable variable = new Variable(s, f);
            variables.add(variable);
            logTagWithAttributes(VARTAG);
        }
        // parseTag returned false with '/' current; that '/' is checked here, then the block name
        // and the '>'.
        int n = in.ttype;
        try {
            if (n != '/') {
                errorLog("/", in);
            }
            n = in.nextToken();
            if (!in.sval.equals(VARDEFTAG)) {
                errorLog(VARDEFTAG, in);
            }
            n = in.nextToken();
            if (n != '>') {
                errorLog(">", in);
            }
            n = in.nextToken();
        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
        }
        return;

    }

    private int getAttributePos(String name) {
        return attributNames.indexOf(name);
    }

    private void readMotionDefinitions(StreamTokenizer in) {
        // mandatory is false, so parseAttributes does not report a missing name; it is checked
        // below instead.
        while (parseTag(in, MOTIONTAG, argListMotion, false)) {
            logTagWithAttributes(MOTIONTAG);
            Motion m = new Motion();
            int i = getAttributePos("name");
            if (i < 0) {
                errorLog("Error in " + parsedFile + ": Could not find attribute 'name' in Motion-Definition on line " + in.lineno());
            } else {
                m.motionName = (String) attributValues.elementAt(i);
            }
            // Each pass reads one servo block into m. The loop ends on the '/' of </Motion> or at
            // the end of the file.
            while (parseKeyTag(in, m)) {
            }

            try {
                // The closing tag's '/' was read by parseKeyTag, so this token is the closing
                // tag's name.
                in.nextToken();
                if (!MOTIONTAG.equals(in.sval)) {
                    errorLog(MOTIONTAG, in);
                }
                if (in.nextToken() != '>') {
                    errorLog(">", in);
                }
                in.nextToken();
                // A motion is stored only after its closing tag has been read, and an IOException
                // above leaves it out.
                motions.add(m);
                log("     </MOTION>");
                log("");
            } catch (IOException e) {
                System.out.println("Caught access file IOException: " + e.toString());
                errorLog("Caught access file IOException: " + e.toString());
            }
        }

        // The same closing sequence as in readVariableDefinitions, here for </MotionDef>.
        int n = in.ttype;
        try {
            if (n != '/') {
                errorLog("/", in);
            }
            n = in.nextToken();
            if (!MOTIONDEFTAG.equals(in.sval)) {
                errorLog(MOTIONDEFTAG, in);
            }
            n = in.nextToken();
            if (n != '>') {
                errorLog(">", in);
            }
            n = in.nextToken();
        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
        }
        return;

    }



    /**
     * Returns 1 after the closing tag or at the end of the file, and -1 on an IOException. A
     * missing file throws FileNotFoundException, which is an IOException, so it also returns -1
     * with the error logged.
     */
    public int loadMotionFile(String fileName) {

        FileReader myFirstFileReader;
        BufferedReader myBufferedStreamReader;
        StreamTokenizer myStreamTokenizer;

        myFirstFileReader = null;
        myBufferedStreamReader = null;
        myStreamTokenizer = null;

        try {
            myFirstFileReader = new FileReader(fileName);
            myBufferedStreamReader = new BufferedReader(myFirstFileReader);
            myStreamTokenizer = new StreamTokenizer(myBufferedStreamReader);
            // Line breaks become '\n' tokens, which the readers use to end attribute lists and
            // number lists.
            myStreamTokenizer.eolIsSignificant(true);
            myStreamTokenizer.lowerCaseMode(false);
            myStreamTokenizer.ordinaryChar('<');
            myStreamTokenizer.ordinaryChar('>');
            myStreamTokenizer.ordinaryChar('=');
            // By default '/' starts a comment, so without this a closing tag would be read as a
            // comment to the end of the line.
            myStreamTokenizer.ordinaryChar('/');
            // '?' and '!' as word characters let <?xml be read as the word ?xml. '"' as a word
            // character makes a quoted value one word that includes its quotes.
            myStreamTokenizer.wordChars('_', '_');
            myStreamTokenizer.wordChars('?', '?');
            myStreamTokenizer.wordChars('!', '!');
            myStreamTokenizer.wordChars('"', '"');
            int n;

            n = myStreamTokenizer.nextToken();
            while (n == ' ' || n == '\n')
            {
                n = myStreamTokenizer.nextToken();
            }


            if (n != '<') {
                errorLog("<", myStreamTokenizer);
            }

            n = myStreamTokenizer.nextToken();
            // An optional <?xml ...> declaration is skipped up to its '>', and the next '<' must
            // then open the PelteDor tag.
            if (myStreamTokenizer.sval.equals("?xml"))
            {
                log("<?xml ... >");
                do {
                    n = myStreamTokenizer.nextToken();
                } while (n != '>' && n != StreamTokenizer.TT_EOF);
                if (n == StreamTokenizer.TT_EOF) {
                    errorLog(">", myStreamTokenizer);
                }

                n = myStreamTokenizer.nextToken();
                while (n == ' ' || n == '\n') {
                    n = myStreamTokenizer.nextToken();
                }

                if (n != '<') {
                    errorLog("<", myStreamTokenizer);
                }
                n = myStreamTokenizer.nextToken();
            }

            if (!myStreamTokenizer.sval.equals(MOTIONTOOLTAG)) {
                errorLog(MOTIONTOOLTAG, myStreamTokenizer);
            }

            // Any attributes of the PelteDor tag are skipped without being read.
            do {
                n = myStreamTokenizer.nextToken();
            } while (n != '>' && n != StreamTokenizer.TT_EOF);

            if (n == StreamTokenizer.TT_EOF) {
                errorLog(">", myStreamTokenizer);
            }

            n = myStreamTokenizer.nextToken();
            log("  <PelteDor>");

            // Each pass reads one definition block; after a block the tokenizer must sit before
            // the next '<' or a line break.
            while (n != StreamTokenizer.TT_EOF)
            {
                // parseDEFTag skips leading line breaks itself and returns 0 for an unknown tag
                // name. The closing </PelteDor> returns from here and ends the load.
                switch (parseDEFTag(myStreamTokenizer)) {

                    case VARDEFTAGID: {
                        log("");
                        log("Loading  VARIABLES_DEF...");
                        log("");

                        readVariableDefinitions(myStreamTokenizer);

                        log("");
                        log("VARIABLES_DEF loaded ");
                        while (n == '\n')
                        {
                            n = myStreamTokenizer.nextToken();
                        }
                    }
                    break;

                    case MOTIONDEFTAGID: {
                        log("");
                        log("Loading  MOTIONS_DEF...");
                        log("");
                        readMotionDefinitions(myStreamTokenizer);
                        log("");
                        log("MOTIONS_DEF loaded ");
                        // readMotionDefinitions leaves the token after </MotionDef> current. This
                        // reads one more token and skips line breaks, and n feeds the loop's
                        // end-of-file test.
                        n = myStreamTokenizer.nextToken();
                        while (n == '\n')
                        {
                            n = myStreamTokenizer.nextToken();
                        }
                    }
                    break;


                    // This case logs the block, advances one token past the tag and skips line
                    // breaks.
                    case SEQUENCEDEFTAGID: {
                        log("");
                        log("Loading  SEQUENCES_DEF...");
                        log("");


                        log("");
                        log("SEQUENCES_DEF loaded ");
                        n = myStreamTokenizer.nextToken();
                        while (n == '\n')
                        {
                            n = myStreamTokenizer.nextToken();
                        }
                    }

                    break;
                    case MOTIONTOOLTAGID:

                        log("  <PelteDor>");
                        log("");
                        // Reaching </PelteDor> ends the load, and any text after it is not read.
                        return 1;


                    default:
                        // After this error the loop runs again from the current token.
                        errorLog("Not a Valid definition ID..");

                }

            }



        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            errorLog("Caught access file IOException: " + e.toString());
            return -1;
        } finally {
            // The file is closed whichever way the load returns.
            try {
                if (myFirstFileReader != null) myFirstFileReader.close();
            } catch (IOException e) {
                System.out.println("Caught access file IOException: " + e.toString());
            }
        }

        return 1;
    }


    public float GetVariableValue(String VariableName) {
        return 0;
    }

    /**
     * Adds a non-null sequence and reports whether it was added.
     */
    private boolean AddSequence(Sequence seq) {
        if (seq != null) {
            sequences.add(seq);
            return true;
        }
        return false;
    }

    /**
     * Returns the position of the first motion whose name equals MotionTAGN, logging each
     * comparison. With no match it writes a warning through errorLog, which sets hasParsedError,
     * and returns 0, the same value as a match on the first motion.
     */
    int GetMotionID(String MotionTAGN) {
        int ID = 0;

        Iterator e = motions.iterator();

        while (e.hasNext()) {
            Motion m = (Motion) e.next();
            String MotionName = m.motionName;
            log("Searching for MotionTag '" + MotionTAGN + "': Actual MotionName is '" + MotionName + "' with id " + ID);
            if (MotionTAGN.equals(MotionName)) {
                return ID;
            }
            ID++;
        }
        errorLog("WARNING : motion " + MotionTAGN + " not found in Motions List");

        return 0;
    }

    /**
     * Writes the not-found warning and returns 0 for any name. Like every errorLog call, this sets
     * hasParsedError.
     */
    public int GetSequenceID(String SeqTAGN) {
        errorLog("WARNING : Sequence or Motion :" + SeqTAGN + " not found in Sequences List");
        return 0;
    }

    /**
     * Debug output goes to the console and/or DebugLog.txt as the modes allow. It stops once an
     * error has been recorded, so the debug log ends at the first error.
     */
    public void log(String s) {

        if (logMode && !hasParsedError)
        {
            System.out.println(s);
        }
        if (logToFileMode && !hasParsedError)
        {
            writeFile("DebugLog.txt", "\n" + s, true);

        }
    }

    /**
     * Reports a token mismatch using the tokenizer's own description of its current token and
     * line. The message is printed and written only when no error was recorded before it;
     * otherwise only errorsCount rises.
     */
    public void errorLog(String expected, StreamTokenizer err) {
        String s = "Error in" + parsedFile + ": Expected " + expected + " found  " + err.toString();

        if (errorsCount == 0) {

            // The first error of a session truncates ErrorLog.txt and writes its header, and later
            // errors append.
            writeFile("ErrorLog.txt", "Errors found for this session :", false);

        }
        errorsCount++;

        if (!hasParsedError) {

            System.out.println(s);
            writeFile("ErrorLog.txt", "\n" + s, true);
            if (logToFileMode) {
                writeFile("DebugLog.txt", "\n" + s, true);
            }
        }
        hasParsedError = true;

        return;
    }

    /**
     * Unlike the tokenizer variant, this one prints and writes every message, even after earlier
     * errors.
     */
    public void errorLog(String s) {

        if (errorsCount == 0) {
            writeFile("ErrorLog.txt", "Errors found for this session :", false);

        }
        errorsCount++;


        System.out.println(s);

        writeFile("ErrorLog.txt", "\n" + s, true);
        if (logToFileMode) {
            writeFile("DebugLog.txt", "\n" + s, true);
        }

        hasParsedError = true;

        return;
    }

    /**
     * Opens, writes and closes the file on every call, and append false replaces the file's
     * content. Returns 0 on success and -1 if an IOException was caught.
     */
    public int writeFile(String filename, String text, boolean append) {
        FileWriter myFileWriter;
        BufferedWriter Bw;
        try {

            myFileWriter = new FileWriter(filename, append);
            Bw = new BufferedWriter(myFileWriter);

            Bw.write(text, 0, text.length());
            Bw.close();
            myFileWriter.close();

        } catch (IOException e) {
            System.out.println("Caught access file IOException: " + e.toString());
            return -1;
        }
        return 0;
    }
}
