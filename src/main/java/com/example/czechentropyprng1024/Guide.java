/*
 * Shows the app's help screen. onCreate fills the shared LinkRotation table, calls StRotation to
 * pick a random index eg, then renders an HTML guide into a TextView whose job link points at
 * LinkRotation[eg], and makes its links tappable. StRotation also writes a long HTML text carrying
 * the same chosen link to the error-level log. The call order matters: the table must be filled
 * before StRotation runs, and eg must be chosen before the HTML is built, because both read
 * LinkRotation[eg]. btnMainActivity opens MainActivity.
 */
package com.example.czechentropyprng1024;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Android creates an instance each time this screen is launched; the instance fields start at 0
 * and onCreate sets them before use.
 */
public class Guide extends AppCompatActivity {

    /**
     * Static, so every Guide instance shares one 60-slot table, and each onCreate rewrites the
     * same slots. Slots 0-35 hold addresses, 36-39 hold empty strings, and 40-59 stay null. Slots
     * 17 and 32 hold the same address, and so do 23 and 34, so those pages are twice as likely to
     * be drawn.
     */
    public static String[] LinkRotation = new String[60];
    /**
     * ex is the exclusive upper bound handed to StRotation; eg is the chosen index, and it stays 0
     * until StRotation runs.
     */
    public int ex = 0, eg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_guide);
        setTitle("Czech Entropy PRNG 1024 bit");

        // These slots must be filled before StRotation runs, because the displayed link is read
        // from whichever slot it picks.
        LinkRotation[0] = "https://www.thelocal.se/";
        LinkRotation[1] = "https://sweden.se/";
        LinkRotation[2] = "https://arbetsformedlingen.se/";
        LinkRotation[3] = "https://www.englishjobs.se/";
        LinkRotation[4] = "https://www.jobindex.dk/";
        LinkRotation[5] = "https://www.prospects.ac.uk/";
        LinkRotation[6] = "https://aecom.jobs/";
        LinkRotation[7] = "https://www.swedenabroad.se/";
        LinkRotation[8] = "https://www.pwc.se/";
        LinkRotation[9] = "https://www.migrationsverket.se/";
        LinkRotation[10] = "https://europeanjobdays.eu/";
        LinkRotation[11] = "https://www.government.se/";
        LinkRotation[12] = "https://jobs.msd.com/";
        LinkRotation[13] = "https://unjobs.org/";
        LinkRotation[14] = "https://www.jobingothenburg.com/";
        LinkRotation[15] = "https://www.skanska.se/";
        LinkRotation[16] = "https://swedworks.se/";
        LinkRotation[17] = "https://www.jobs.cz/";
        LinkRotation[18] = "https://www.profesia.cz/";
        LinkRotation[19] = "https://www.expats.cz/";
        LinkRotation[20] = "https://www.glassdoor.com/";
        LinkRotation[21] = "https://www.jobsqd.com/";
        LinkRotation[22] = "https://czech-job.com/";
        LinkRotation[23] = "https://www.jobspin.cz/";
        LinkRotation[24] = "https://www.hays.cz/";
        LinkRotation[25] = "https://www.jobinprague.com/";
        LinkRotation[26] = "https://www.cvut.cz/";
        LinkRotation[27] = "https://www.foreigners.cz/";
        LinkRotation[28] = "https://czech-job.cz/";
        LinkRotation[29] = "https://www.adecco.cz/";
        LinkRotation[30] = "https://www.mvcr.cz/";
        LinkRotation[31] = "https://www.grafton.cz/";
        LinkRotation[32] = "https://www.jobs.cz/";
        LinkRotation[33] = "https://dejobs.org/";
        LinkRotation[34] = "https://www.jobspin.cz/";
        LinkRotation[35] = "https://www.profesia.cz/";

        // These slots are never chosen while ex stays at 35.
        LinkRotation[36] = "";
        LinkRotation[37] = "";
        LinkRotation[38] = "";
        LinkRotation[39] = "";

        // With ex = 35, nextInt returns 0 to 34, so slot 35 is never used. An ex above 36 would
        // let an empty string become the link, and one above 40 would let a null slot in, which
        // concatenates as the text "null".
        ex = 35;
        // Must run after the table is filled and before the HTML below is built, which reads
        // LinkRotation[eg].
        StRotation(ex);

        TextView TextGuide = findViewById(R.id.Guide);
        EditText EditGuide = findViewById(R.id.Content);

        // The arguments are the left, top, right and bottom drawable ids, where 0 means none, so
        // the image sits above the guide text.
        TextGuide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.entropy, 0, 0);
        // Html.fromHtml turns the markup into styled text. The job link's target is
        // LinkRotation[eg] plus a query string, and eg is drawn again on every onCreate, so a
        // recreated activity (for example after rotation) can show a different link.
        TextGuide.setText(Html.fromHtml("<a href='http://prng-home.example/'><font color='#6200EE'><b>Czech Entropy PRNG</b></font></a>" +
                " ver. 0.35.6 Block 4 (<b>not a CSPRNG</b>) independently generates the same BigINT array of “pseudorandom” numbers if the same source texts were used for " +
                "initialization. The application does not encrypt the data, but only generates an array of 50 large numbers (1024 bits+), which can also " +
                "be used for encryption. <br><br> " +
                "For the application to work, you must enter at least 100 characters of English text or numbers (copy/paste works) in the top field (EditText). After this, the <b>CREATE</b> button will become available. <br><br> " +
                "The “COPY TO CLIPBOARD” button copies the generated array to the clipboard for use (for example, in the Czech XOR calculator). All numbers can be viewed by pasting them (for example) into the top EditText field.<br><br> " +
                "The Czech Entropy PRNG application is constantly updated. Based on the results of the analysis of the generated arrays of numbers, new functions and processing levels are developed.<br><br> " +
                "The highest security using generated pseudo-random numbers can be obtained if you use non-public (custom) versions of Czech application Entropy PRNG, " +
                "produced under an individual contract and generating numbers with a length of 2048 or 4096 bit.<br> <br>" +
                " <a href='http://prng-home.example/ '><font color='#6200EE'><b>Czech entropy WEB</b></font></a><br>" +
                " <br>WEB resources<br><br>"+
                " <a href='https://docs.google.com/document/d/DOCUMENT_ID/edit'><font color='#6200EE'><b>Google DOC</b></font></a><br>"+
                " <a href='" + LinkRotation[eg] +
                "?Czech Entropy PRNG Developer'><font color='#6200EE'><b>Android Programming JOB</b></font></a><br>"  +
                " <a href='https://chat-channel.example/'><font color='#6200EE'><b>Czech Entropy CHANNEL</b></font></a><br>", Html.FROM_HTML_MODE_COMPACT));

        // Without LinkMovementMethod the anchors render styled, but tapping them does nothing.
        TextGuide.setMovementMethod(LinkMovementMethod.getInstance());

        // Places the image below the field's content; 0 leaves the other three sides empty.
        EditGuide.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.cze);
    }

    /**
     * The single View parameter matches the signature Android requires for click handlers named in
     * a layout's onClick attribute.
     */
    public void btnMainActivity(View view) {
        // This activity is not finished here, so it stays on the back stack beneath the one being
        // started.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    // Picks a random index into LinkRotation for the job link.
    public void StRotation(int ex){
        // A new, unseeded Random is made on each call, so the pick differs between launches and
        // can't be reproduced.
        Random random = new Random();
        // nextInt(ex) returns 0 to ex-1 and throws IllegalArgumentException when ex is 0 or less.
        // The parameter shadows the field ex, so the caller's argument is used; onCreate passes
        // 35, which gives indexes 0 to 34.
        eg = random.nextInt(ex);
        // Logs a full HTML guide text at error level. It reads LinkRotation[eg] after eg has been
        // set, so the logged link matches the one onCreate then displays.
        Log.e("== StRotation ==", "============= StRotation ================" +
                " <a href='http://prng-home.example/'><font color='#6200EE'><b>Czech Entropy PRNG</b></font></a>" +
                " independently generates the same array of 'random' numbers for the sender and recipient of encrypted " +
                "messages with the same entered source texts. The application does not encrypt the text, but only generates " +
                "an array of 60 numbers for XOR encryption. <br><br> " +
                "For the application to work you must enter (copy/paste works) at least 100 characters (English text or numbers) in the top field (EditText). " +
                "After this, the <b>GENERATE</b> button and several CheckBoxes for selecting generation modes will become available. <br><br> " +
                "If CheckBoxes are not selected, only the expansion of the original information (about 50,000 times), sampling and correction of 60 'random' " +
                "numbers is performed. <br><br> If CheckBox <b>Mode2</b> is selected, another level of processing of the generated data is performed using a " +
                "different technology and some entropy correction is performed. <br><br> If CheckBox <b>MultiMode</b> is selected, you can perform multiple, " +
                "repeatable sessions of generating arrays of numbers. In this case, part of the generated array of numbers is supplied to the 'input' of the " +
                "application as initial data. In each subsequent generation session (starting from the second), new repeatable arrays of random numbers are " +
                "created. To do this, select CheckBox <b>MultiMode</b> and simply press the <b>GENERATE</b> button several times. Attention. This mode of " +
                "operation of the application requires more time to generate. <br><br> CheckBox <b>EnCalibrate</b> - allows you to improve the quality of entropy. <br><br> " +
                "The Copy to Clipboard buttons copy the generated array to the clipboard for use in XOR encryption programs (for example CzechEncode APP). <br><br> " +
                "The CzechEntropy PRNG application allows you to generate identical arrays of 'random' numbers on several smartphones with the same hardware " +
                "and Android OS build. <br><br>  <b>Param1</b> range 3&lt;X&lt;15 - the first element for setting parameters for data expansion, generating arrays of numbers and retrieving values. " +
                "<br><br> The first module (method) has been added to analyze the quality of \"random\" numbers. <b>Single-bit Density</b> shows the distribution of bit density in the array numbers. " +
                "<br><br> The Czech Entropy PRNG app is updated periodically. The settings of internal algorithms change (customization of algorithms). This makes it difficult to analyze the " +
                "generated 'random' numbers you use. New functions and processing layers are being added.<br><br> The best encryption strength using generated pseudo-random numbers can be obtained if " +
                "you use short arrays of numbers (here 60 values) and constantly change the generation algorithm (complicates vulnerability analysis). Also, for high security, you should use " +
                "non-public (custom) versions of the Czech Entropy PRNG application, produced under an individual contract.<br><br> <a href='http://prng-home.example/'><font color='#6200EE'><b>Czech Entropy WEB</b></font></a><br><br>" +
                " WEB resources<br><br>"+
                " <a href='https://docs.google.com/document/d/DOCUMENT_ID/edit'><font color='#6200EE'><b>Google DOC</b></font></a><br>"+
                " <a href='" + LinkRotation[eg] + "?Czech Entropy PRNG Developer'><font color='#6200EE'><b>Android Programming JOB</b></font></a><br>"  +
                " <a href='https://chat-channel.example/'><font color='#6200EE'><b>Czech Entropy CHANNEL</b></font></a><br>");
    }
}
