package ai.fxn.fxn.types;

import org.junit.Test;

/**
 * Example: parses the predictor tag given as -Dtag (see README), prints it back with what parse
 * says of malformed tags, and builds a Value and a Parameter with an enumeration.
 */
public class TagExample {

    @Test
    public void run () {
        String given = System.getProperty("tag", "@User/Model");
        Tag tag = Tag.parse(given);
        System.out.println("parse(" + given + "): " + (tag == null ? null : tag.username + " / " + tag.name + " -> " + tag));
        for (String malformed : new String[] { "user/model", "@a/b/c" })
            System.out.println("parse(" + malformed + "): " + Tag.parse(malformed));

        EnumerationMember fast = new EnumerationMember();
        fast.name = "fast";
        fast.value = 1;
        Parameter parameter = new Parameter();
        parameter.name = "mode";
        parameter.type = 7;
        parameter.defaultValue = new Value("1", 7, new int[] { 1 });
        parameter.enumeration = new EnumerationMember[] { fast };
        System.out.println("parameter " + parameter.name + ": type " + parameter.type + ", default "
            + parameter.defaultValue.data + ", enumeration " + parameter.enumeration[0].name + "=" + parameter.enumeration[0].value);
    }
}
