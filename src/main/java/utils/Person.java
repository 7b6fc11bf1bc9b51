package utils;

import java.io.Serializable;

/**
 * One answer token of ContactsCompletionView; it holds the typed text.
 */
public class Person implements Serializable {

    private String name;

    public Person(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
