package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Page;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The TextConverter takes the content of the resource file and 
 * prints each line of the text to the current page.
 */
public class TextConverter extends Converter {

    /**
     * Convert the content of the resource file into text. All formatting will
     * be inherited from the PDF instance.
     * 
     * @throws IOException if error converting content.
     */    
    public void convert() throws IOException {
        // Decodes with the platform default charset. readLine strips line terminators, and every
        // line, empty ones included, is printed with println onto the page fetched once here.
        BufferedReader br = new BufferedReader(new InputStreamReader(getResourceFile()));
        Page page = getCurrentPage();
        for (String s = br.readLine(); s != null; s = br.readLine()) {
            page.println(s);
        }
    }
}
