/*
 * Holds one permission name as a string constant in a nested permission class, so code can refer
 * to it without retyping the literal.
 */
package com.welrimex.speech.to.text.all.language.translator.chat;

public final class Manifest {

    public static final class permission {

        /**
         * AndroidManifest field: com.speechtotext.speak.voice.chat.write.converter.notes.permission.C2D_MESSAGE
         */
        public static final String C2D_MESSAGE = "com.speechtotext.speak.voice.chat.write.converter.notes.permission.C2D_MESSAGE";

    }

}
