/*
 * Wraps the single string each kind of art starts from in an immutable value; the two static
 * methods only call the constructors.
 */
package photo.editor.lib.core.art;

/** What a sticker or a text starts from: the sticker's picture, the text's font. */
public class ArtEntities {

    public static TextArtEntity createTextArt(String fontFile) {
        return new TextArtEntity(fontFile);
    }

    public static ClipArtEntity createClipArt(String uri) {
        return new ClipArtEntity(uri);
    }

    /** A text in the font file of that name from the fontfilepath assets. */
    public static class TextArtEntity {
        /**
         * A bare file name, which TextArtView.setTextArtEntity passes on to setFontFromAssets.
         */
        public final String fontFile;

        public TextArtEntity(String fontFile) {
            this.fontFile = fontFile;
        }
    }

    /** A sticker showing the picture at that uri ("assets://folder/file"). */
    public static class ClipArtEntity {
        public final String uri;

        public ClipArtEntity(String uri) {
            this.uri = uri;
        }
    }
}
