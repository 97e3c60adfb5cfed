/*
 * Turns more than 100 characters of typed text into a fixed set of 50 large decimal numbers, so
 * the same text gives the same numbers. Generate runs the whole chain on the main thread:
 * TextToCode maps the first 60 characters to small integers, ShortBBS mixes them into three seed
 * strings, BigMode multiplies two seeds into a shared modulus, and LongBigIntBBS128, LongBigIntBBS
 * and HardBitBBS each run one three-term recurrence under that modulus. ReplaceDuplicate then
 * rewrites repeated and zero digits in BIGSTR, using the digit string gathered by
 * LongBigIntBBS128. All results live in static fields: reStart must clear them before each run,
 * and the handler copies them into the views. Notifications and toasts explain each step unless
 * the stored checkbox setting turns them off.
 */
package com.example.czechentropyprng1024;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.math.BigInteger;

public class MainActivity extends AppCompatActivity {
    public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";
    public static String copyrightn = "This is a public version of the application with a basic set of functions and without code obfuscation";
    Button btnspeakout;
    /**
     * The handler reads this when it handles a message, not when the message is sent.
     */
    public static String resultText = "";
    /**
     * Written into the input field by the handler only while textChange is 0.
     */
    public static String inputText = "";
    public static String sysmsg = "";
    public int content;
    public String copyright = "Czech Entropy - (Android Java application) - a random number generator in synchronous mode for the sender and recipient of encrypted information. Does not use sync channels or conversion formulas. (c) by Example Developer";
    /**
     * Holds the output of each ShortBBS pass at indices 1 to 57. The second pass overwrites the
     * first, so BigString1 and BigString2 must be built between the two passes.
     */
    public int[] IntBBS = new int[80];
    /**
     * j is also the loop counter of copyToClipboardINT, so it holds 55 after a copy. gd holds the
     * input length once the text passes 100 characters.
     */
    public static int gd = 0, ReadZIPFileCount = 0, ge, j;
    public static String wakeUpText=("Czech Entropy - Synchronous random number generator for the Vernam cipher without a synchronization channel.");
    public static String gh = "";
    EditText edtTexttoSpeak;
    /**
     * A textChange of 0 tells the handler to replace the input field with inputText once; the
     * handler then sets it back to 1.
     */
    public static  int ButtonVisible = 0, textChange=1;
    /**
     * A value of 1 means the text is long enough. The handler enables Generate and copy when it is
     * 1 and disables them when it is 0. The text watcher enables the buttons only when the value
     * changes from 0 to 1.
     */
    public static int visibleGenerate=0;
    public static String Mode = "Mode";
    public static int intMode=0;
    public static int[] bitInt = new int[16];
    public static String[] elIndikator = new String[16];//  BIT.INDICATOR
    public static String elIndika= "";
    public static int jm=0;
    public static String BigNumber="";
    /**
     * Decimal product of BigString1 and BigString2, set by BigMode and used as the modulus by all
     * three recurrences.
     */
    public static String BigDigit="";
    /**
     * Character values of the first 60 input positions; ShortBBS overwrites indices 1 to 57 in
     * place.
     */
    public static int[] intarray=new int[60];
    /**
     * Three seed numbers stored as decimal text. Each is eleven IntBBS values of at most seven
     * digits placed end to end, so a seed has at most 77 digits.
     */
    public static String BigString1="";
    public static String BigString2="";
    public static String BigString3="";
    /**
     * Raw recurrence values by step. Each recurrence rewrites the array from index 1, so after a
     * run it holds the 399 values from HardBitBBS.
     */
    public static BigInteger[]  BIGSIZE = new BigInteger[1028]; //1028
    /**
     * Holds the 128-digit strings for steps 1 to 57 from LongBigIntBBS. Indices 5 to 54 are the 50
     * numbers that are shown and copied, and indices 2 to 51 get digit replacement.
     */
    public static String[]  BIGSTR = new String[60];
    /**
     * Filled inside LongBigIntBBS128 and emptied at its end. HARDBIGSTR2 keeps the result, a
     * string of digits 1 to 9 that ReplaceChar cycles through.
     */
    public static String HARDBIGSTR="";
    public static String HARDBIGSTR2="";
    /**
     * Preference key in the "Hidden" file; once the checkbox has been clicked, its value is "yes"
     * or "no".
     */
    private static String NO_BEEP = "no_beep";
    public static String setNoBeep="yes"; //Beep Disable
    SharedPreferences sHPref;

    final String CHANNEL_ID = "Notification_channel";
    public String NotificationTitle = "";
    public String NotificationText = "";
    /**
     * A value of 1 suppresses every notification and toast. It is set from the stored preference
     * and by the checkbox.
     */
    public int checkboxstt=0;

    /**
     * The digit last chosen by ReplaceChar, which ReplaceDuplicate writes into BIGSTR.
     */
    public String ReplaceChar="_";
    /**
     * Cursor into HARDBIGSTR2. reStart resets it, so equal text gives equal replacements. It
     * carries over across the three ReplaceDuplicate calls.
     */
    public int ReplaceInt=0;




    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_main);
        // The channel must exist before the first notification below is posted.
        createNotificationChannel();

        // Runs before the first checkboxstt test, so a stored opt-out also silences the opening
        // notification.
        ReadNoBeep();

        // The 4096 option is shown but cannot be changed.
        CheckBox box4096 = findViewById(R.id.checkBox4096);
        box4096.setEnabled(false);
        box4096.setClickable(false);



        setTitle("Czech Entropy PRNG 1024 bit");

        // Field where the seed text is typed; its length controls the Generate button.
        EditText cxtv = findViewById (R.id.NumInStream); // Добавляем текстовый элемент с ID
        cxtv.setCompoundDrawablesWithIntrinsicBounds (0, R.drawable.entropy, 0, 0);


        final Button bttv = findViewById (R.id.btnGenerate);

        if (checkboxstt == 0) {
            NotificationTitle = "Before GENERATE";
            NotificationText = "Enter at least 100 characters of English text or numbers to start generating an array of random numbers. The GENERATE button will become available to start the generator. Case and spaces matter. Can be used copy/paste. ";
            MakeNotification(NotificationText);
        }

        // Both action buttons start disabled; the text watcher or the handler enables them later.
        bttv.setEnabled(false);

        Button bttint = findViewById (R.id.btnIntCopy); // Добавляем текстовый элемент с ID
        bttint.setEnabled(false);

        // Three timers fire at about 2, 4 and 6 seconds, and each one replaces the hint with a
        // longer one.
        new CountDownTimer(2000, 1000)
        {
            public void onTick(long ctd) {
            }


            public void onFinish() {
                cxtv.setHint("Enter english text HERE longer than 100 characters \n");
            }
        }.start();

        new CountDownTimer(4000, 1000)
        {
            public void onTick(long ctd) {
            }


            public void onFinish() {
                cxtv.setHint("Enter english text HERE longer than 100 characters and click the GENERATE button \n");
            }
        }.start();


        new CountDownTimer(6000, 1000)
        {
            public void onTick(long ctd) {
            }


            public void onFinish() {
                cxtv.setHint("Enter english text HERE longer than 100 characters and click the GENERATE button \n [Application Ready] \n");
                // Shows Generate but leaves it disabled.
                bttv.setVisibility(View.VISIBLE);
                bttv.setEnabled(false);

                showToast();

            }
        }.start();




        cxtv.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                EditText cxtv = findViewById(R.id.NumInStream); // Добавляем текстовый элемент с ID
                // The length message goes into the output field, which the handler later
                // overwrites with the results.
                EditText sxtv = findViewById(R.id.VernamKeyInt); // Добавляем текстовый элемент с ID
                final Button bttv = findViewById(R.id.btnGenerate);

                // The test uses the new length, so typing the 101st character enables Generate.
                // Dropping back to 100 or fewer disables it and resets visibleGenerate, so the
                // next time the text passes 100 the buttons are enabled again.
                if (s.length() > 100) {
                    gd = cxtv.length();

                    String slt = "Entered text lenght " +  String.valueOf(gd) + "\n";
                    sxtv.setText(slt);

                    Log.e("== GENERATE ==", "====== VISIBLE GENERATE ====== " + String.valueOf(visibleGenerate));

                    // Enables the buttons only when the text changes from short to long, not on
                    // every keystroke.
                    if (visibleGenerate == 0) {
                        bttv.setEnabled(true);
                        buttonEnabled();
                        visibleGenerate = 1;
                    }
                } else {
                    bttv.setEnabled(false);
                    visibleGenerate=0;
                }

            }
        });


    }
    //***********************************************************************************************************************
    final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread and reads the static fields at handling time. Generation also
        // runs on the main thread, so every message sent during ontheStart shows the final values.
        @Override
        public void handleMessage(Message msg) {
            EditText sxtv = findViewById(R.id.VernamKeyInt); // Добавляем текстовый элемент с ID
            sxtv.setText(resultText);


            TextView guidesg = findViewById(R.id.Guide); // Добавляем текстовый элемент с ID
            guidesg.setText(Html.fromHtml(elIndika, Html.FROM_HTML_MODE_COMPACT));



            if (textChange == 0)
            {
                EditText itxtv = findViewById(R.id.NumInStream); // Добавляем текстовый элемент с ID
                // setText fires the text watcher right away. After ClearScreen the field holds one
                // character, so the watcher sets visibleGenerate to 0 before the checks that
                // follow, and both buttons end up disabled.
                itxtv.setText(inputText);
                textChange=1;

            }

            // After a generate run, visibleGenerate is still 1 from the watcher, so this step
            // re-enables the buttons that onButtonGenerate disabled.
            if (visibleGenerate == 1) {
                ElementEnabled();
            }

            if (visibleGenerate == 0) {
                ElementDisabled();
            }



        }
    };

    protected void ontheStart(String stxtText) {
        sysmsg = "Generator of 50+ large 1024 Bits pseudo-random numbers (may be copied to clipboard)\n";
                handler.sendEmptyMessage(0);
                resultText = "\n";
                handler.sendEmptyMessage(0);

    // reStart must come before TextToCode. TextToCode writes only positions with a positive
    // character value, so without the reset, entries from an earlier text would stay in intarray
    // and change the result.
    reStart();
                TextToCode();
                sysmsg = "1024 bit Digital Array generated (may be copied to clipboard)\n";
                // BIGSTR[5] is the first entry of the range that copyToClipboardINT copies.
                resultText = "BigINT=" + BIGSTR[5] + "\n One of 50 numbers\n";
                handler.sendEmptyMessage(0);
                ButtonVisible=1;

                if (checkboxstt == 0){
                    NotificationTitle = "1024 bit Array GENERATED";
                    NotificationText = "An array of 50 pseudo-random numbers with a size of 1024 bits was generated. One of the numbers is shown on the screen. The entire array can be copied to the clipboard. For the same initial data to be generated, the array of resulting numbers will be the same, which allows them to be used as encryption and decoding keys. For example, phase encryption. ";
                    MakeNotification(NotificationText);
                    showToast();
                }


            Log.i("== RESTART =", " == == == == GUIDE  == == == == == == == == == == == == ");
            Log.i("== RESTART =", " == == == == GUIDE  == == == == gd="+ String.valueOf(gd));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == ReadZIPFileCount=" + String.valueOf(ReadZIPFileCount));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == ButtonVisible=" + String.valueOf(ButtonVisible));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == j=" + String.valueOf(j));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == ge=" + String.valueOf(ge));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == textChange=" + String.valueOf(textChange));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == visibleGenerate=" + String.valueOf(visibleGenerate));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == intMode=" + String.valueOf(intMode));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == bitInt[]=" + String.valueOf(bitInt[0]));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == jm=" + String.valueOf(jm));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == IntBBS[]=" + String.valueOf(IntBBS[0]));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == intarray[]=" + String.valueOf(intarray[0]));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == BIGSIZE[]=" + BIGSIZE[0] );
            Log.i("== RESTART =", " == == == == GUIDE  == == == == checkboxstt=" + String.valueOf(checkboxstt));
            Log.i("== RESTART =", " == == == == GUIDE  == == == == ReplaceInt=" + String.valueOf(ReplaceInt));

    }

    //***********************************************************************************************************************

    public void buttonEnabled() {
    // Called by the text watcher when the text first passes 100 characters. It enables the copy
    // and guide buttons; the watcher enables Generate itself.
    Button bttint = findViewById (R.id.btnIntCopy); // Добавляем текстовый элемент с ID
    bttint.setEnabled(true);

        Button bttguide = findViewById (R.id.btnGuide); // Добавляем текстовый элемент с ID
        bttguide.setEnabled(true);
    }

    /**
     * Copies BIGSTR[5] to BIGSTR[54], one per line under a header, giving 50 numbers of 128
     * digits. Entries 52 to 54 come straight from LongBigIntBBS without digit replacement.
     */
    public void copyToClipboardINT(View v) {
        String BigNumArray="";

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);



                        // Uses the static field j as its counter.
                        for (j=5; j < 55; j++) {
                            BigNumArray =  BigNumArray + BIGSTR [j] + "\n" ;
                        }

        BigNumArray = "Big Array 1024 Bit. 50 values \n" + BigNumArray;

                ClipData clip = ClipData.newPlainText("label", BigNumArray);
                clipboard.setPrimaryClip(clip);

        if (checkboxstt == 0){
            NotificationTitle = "1024 bit Array COPIED";
            NotificationText = "The generated array of 50 pseudo-random numbers is copied to the device's clipboard. To ensure privacy, be sure to overwrite the clipboard with other information. ";
            MakeNotification(NotificationText);
            showToast();
        }
    }



    public void ClearScreen(View v) {

        // This value does not last. When the handler puts inputText into the field, the watcher
        // resets visibleGenerate to 0.
        visibleGenerate=1;

        Button bttv = findViewById (R.id.btnGenerate);
        bttv.setEnabled(false);

        Button bttint = findViewById (R.id.btnIntCopy); // Добавляем текстовый элемент с ID
        bttint.setEnabled(false);

        textChange=0;
        inputText="\n";
        resultText= "\n\n\n";

        handler.sendEmptyMessage(0);

        // reStart and the clipboard overwrite both run before the queued message is handled,
        // because this method runs on the main thread.
        reStart();
        ClearClipBoard();

        if (checkboxstt == 0) {
            NotificationTitle = "Clear Screen";
            NotificationText = "The source data for generating pseudorandom numbers and the calculation results have been cleared. ATTENTION! The data on the clipboard can be saved! ";
            MakeNotification(NotificationText);
            showToast();
        }

    }


    /**
     * Overwrites the clipboard with fixed text rather than emptying it.
     */
    public void ClearClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", "Development and programming of PRNG, CSPRNG and encryption applications");
        clipboard.setPrimaryClip(clip);
    }


    public void   btnToGuide(View view){
        // переход к другому activity
        Intent intent = new Intent(this, Guide.class);
        startActivity(intent);
    }


    /**
     * Resets the generator state so that the next run depends only on the current text.
     */
    public void reStart() {
        BigNumber = "";
        BigDigit = "";
        BigString1 = "";
        BigString2 = "";
        BigString3 = "";
        gd = 0;
        ReadZIPFileCount = 0;
        gh = "";
        content = 0;


        // Runs 16 times, the length of bitInt, so it clears BIGSTR and IntBBS only up to index 15.
        // The next run overwrites the entries it later reads.
        for (int j = 0; j < bitInt.length; j = j + 1) {
            bitInt[j] = 0;
            BIGSTR [j]="";
            intarray[j]=0;
            IntBBS[j]=0;
        }
        // Only the first 128 slots are zeroed; each run rewrites indices 1 to 399.
        for (int j = 0; j < 128; j = j + 1) {
            BIGSIZE[j] = BigInteger.ZERO;
        }

        for (int j = 0; j < elIndikator.length; j = j + 1) {
            elIndikator[j]="";
        }
        for (int j = 0; j < intarray.length; j = j + 1) {
            intarray[j]=0;
        }

    elIndika="";
        jm=0;
        // Sets the cursor back to 0, so digit replacement starts again from the beginning of
        // HARDBIGSTR2.
        ReplaceInt=0;




    }

    /**
     * Called only from the handler, based on visibleGenerate.
     */
    public void  ElementEnabled(){
        Button bttv = findViewById (R.id.btnGenerate);
        bttv.setEnabled(true);

        Button bttint = findViewById (R.id.btnIntCopy); // Добавляем текстовый элемент с ID
        bttint.setEnabled(true);
    }

    public void  ElementDisabled(){
        Button bttv = findViewById (R.id.btnGenerate);
        bttv.setEnabled(false);

        Button bttint = findViewById (R.id.btnIntCopy); // Добавляем текстовый элемент с ID
        bttint.setEnabled(false);
    }

    //КНОПКА ВЫХОД**********************************************************
    public void onButtonExit(View v) {
        // Ends the process, so all static state is lost and the next launch starts from the field
        // initializers.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }


    //КНОПКА GENERATE*********************************************************
    public void onButtonGenerate(View arg0)
    {
        TextView stxt = findViewById (R.id.NumInStream);

        Button bttv = findViewById (R.id.btnGenerate);
        // The buttons are disabled while generating. The message queued by ontheStart re-enables
        // them while visibleGenerate is 1.
        bttv.setEnabled(false);
        Button bttint = findViewById (R.id.btnIntCopy); // Добавляем текстовый элемент с ID
        bttint.setEnabled(false);

        ontheStart(stxt.getText().toString());

    }



    /**
     * Loads character values into intarray, then runs ShortBBS over 60 slots.
     */
    public void TextToCode() {
        TextView stxt = findViewById (R.id.NumInStream);
        int txt;
        String EnteredText = stxt.getText().toString();
        char [] array = EnteredText.toCharArray();



        for (int t = 0; t < EnteredText.length()  ; t++ ) {

            // getNumericValue gives 0 to 9 for digits, 10 to 35 for Latin letters of either case,
            // and -1 for spaces and most punctuation.
            txt = Character.getNumericValue(array[t]);

            // Stores only positive values in the first 60 positions. '0', spaces and punctuation
            // leave the slot at 0 from reStart, and characters after position 59 have no effect.
            // Example: "Ab 1" gives 10, 11, 0, 1.
            if (txt > 0 && t < 60) {

                intarray[t]=txt;

            }

        }         //загрузка int


        ShortBBS(60);
    }

//***********************************************************ShortBBS
/*
Jm = ( I(t + 1) * I(t - 1) + I(t) + Jm(t-1) ) modulo M, t = index 1, ..., n-3
*/

public void ShortBBS(int EfindLenght) {
    // Makes two passes of the recurrence in the comment above, over t = 1 to EfindLenght-3 (57 for
    // 60). Each step reads the already updated value at t-1, the not yet updated value at t+1 and
    // the previous result e.
    double e=0, q=0;

    for (int t = 1; t < EfindLenght-2; t++) {

        try{
            // Worked step: with intarray 10, 11, 0 and e = 0, t = 1 gives (10*0 + 11 + 0) %
            // 2196203 = 11. That result goes into both IntBBS[1] and intarray[1], so the t = 2
            // step multiplies by 11. In this pass the int product stays below 2196203 times 35.
            q =  ( (intarray[t - 1] * intarray[t + 1]) + intarray[t] + e ) % 2196203 ;
             if(q < 0){
                 q = q * -1;
             }

            e = q;


        }
        catch(ArithmeticException re){
            System.out.println("=ArithmeticException=" + re.getMessage());
        }


        IntBBS[t]=(int) q;


        intarray[t]=(int) q;


    }

        // Built from the first pass, before the second pass overwrites IntBBS. Some indices, such
        // as 19, 23 and 27, appear in both strings.
        BigString1 =   String.valueOf(IntBBS[12]) + String.valueOf(IntBBS[16]) + String.valueOf(IntBBS[21]) +
                String.valueOf(IntBBS[23]) + String.valueOf(IntBBS[25]) + String.valueOf(IntBBS[32]) +
                String.valueOf(IntBBS[38]) + String.valueOf(IntBBS[14]) + String.valueOf(IntBBS[19]) +
                String.valueOf(IntBBS[27]) + String.valueOf(IntBBS[33]) ;

        BigString2 =   String.valueOf(IntBBS[35]) + String.valueOf(IntBBS[27]) + String.valueOf(IntBBS[43]) +
                String.valueOf(IntBBS[51]) + String.valueOf(IntBBS[29]) + String.valueOf(IntBBS[15]) +
                String.valueOf(IntBBS[19]) + String.valueOf(IntBBS[23]) + String.valueOf(IntBBS[37]) +
                String.valueOf(IntBBS[49]) + String.valueOf(IntBBS[30]) ;

//************************** BigString3

        double  q3=0 , e3=0;

        for (int t = 1; t < EfindLenght-2; t++) {

            try{
                // Here the product is of two earlier results, up to about 5439288 times 2196202.
                // That wraps around in int arithmetic and can come out negative, and the sign flip
                // below keeps q3 between 0 and 5439288.
                q3 =  ( (intarray[t - 1] * intarray[t + 1]) + intarray[t] + e3 ) % 5439289 ;
                if(q3 < 0){
                    q3 = q3 * -1;
                }

                e3 = q3;
            }
            catch(ArithmeticException re){
                System.out.println("=ArithmeticException=" + re.getMessage());
            }


            IntBBS[t]=(int) q3;


            intarray[t]=(int) q3;

        }

        // Built from the second pass. The recurrences use it as the middle seed, T2.
        BigString3 =   String.valueOf(IntBBS[33]) + String.valueOf(IntBBS[27]) + String.valueOf(IntBBS[43]) +
                String.valueOf(IntBBS[51]) + String.valueOf(IntBBS[47]) + String.valueOf(IntBBS[15]) +
                String.valueOf(IntBBS[19]) + String.valueOf(IntBBS[23]) + String.valueOf(IntBBS[37]) +
                String.valueOf(IntBBS[49]) + String.valueOf(IntBBS[30]) ;



//***********************************



     LongBigIntBBS128(128,BigString1,BigString2,BigString3);
     // LongBigIntBBS128 has already filled HARDBIGSTR2, and this call fills BIGSTR. These two
     // calls and HardBitBBS restart from the same seeds and modulus, so all three produce the same
     // sequence, and this one keeps steps 1 to 57.
     LongBigIntBBS(58,BigString1,BigString2,BigString3);
     HardBitBBS(58,BigString1,BigString2,BigString3);


        // The three calls share the ReplaceInt cursor. Each later call sees the digits written by
        // the earlier ones, so it also catches pairs that a replacement created.
        ReplaceDuplicate(HARDBIGSTR2);
        ReplaceDuplicate(HARDBIGSTR2); //Second Enter
        ReplaceDuplicate(HARDBIGSTR2); //Deep Whirl


        for (int j=0; j < 52; j++) {
            Log.e("== After ReplaceDuplicate ==", "======== BIGSTR[j] ======== " + BIGSTR [j]);
        }

    }


    /**
     * Computes d = (T1*T3 + T2 + previous d) mod BigDigit. It starts with T1 = BigString1, T2 =
     * BigString3, T3 = BigString2 and a previous d of 1. After each step the window moves along,
     * so the new d becomes T3.
     */
    public void LongBigIntBBS(int EfindLenght , String BigString1 , String BigString2 , String BigString3) {

        BigMode(BigString1 , BigString2);

        BigInteger EfindT_1 = new BigInteger(BigString1);

        BigInteger EfindT_2 = new BigInteger(BigString3);

        BigInteger EfindT_3 = new BigInteger(BigString2);


        BigInteger BigDigitStr = new BigInteger(BigDigit);

        BigInteger d2= new BigInteger("1");


        for (int b = 1; b < 58; b = b + 1) {

            try {


                // If BigDigit is 0, for example when the text gives all-zero seeds, remainder
                // throws ArithmeticException. The catch skips that step, and BIGSTR[b] is not
                // written.
                BigInteger d = (EfindT_1.multiply(EfindT_3)).add(EfindT_2).add(d2).remainder(BigDigitStr);

                EfindT_1 = EfindT_2;
                EfindT_2 = EfindT_3;
                EfindT_3 = d;

                d2 = d;
                BIGSIZE [b]=d ;



                // Pads with leading zeros to 128 digits. A longer value keeps its digits 2 to 129
                // instead, so every entry written here is exactly 128 characters, which
                // ReplaceDuplicate relies on. Example: a 150-digit d loses its first digit and its
                // last 21.
                String ds = String.format("%0128d", d);

                if (ds.length() > 128  ) {
                    ds = String.valueOf(d).substring(1, 129);
                }

                BIGSTR[b]=ds;


                Log.e("== PRNG ==", "======== PRNG BigIntBBS ======== d=" +  ds + " Len=" +  String.valueOf(d).length());


            }
            catch (java.lang.ArithmeticException re) {
            System.out.println("=ArithmeticException=" + re.getMessage());
            }

        }



    } //LongBigIntBBS

//*********************************************************************************************
//********************************* ОТРАБОТКА БИТОВОЙ СОСТАВЛЯЮЩЕЙ ***************************


    public void HardBitBBS(int EfindLenght , String BigString1 , String BigString2 , String BigString3) {


        // Runs the same recurrence for 399 steps and turns the parity of one digit per step into
        // bytes. The result, bitsummary, is only logged, and BIGSIZE[1] to BIGSIZE[399] are
        // overwritten.
        BigInteger EfindT_1 = new BigInteger(BigString1);

        BigInteger EfindT_2 = new BigInteger(BigString3);

        BigInteger EfindT_3 = new BigInteger(BigString2);


        BigInteger BigDigitStr = new BigInteger(BigDigit);

        BigInteger d2 = new BigInteger("1");

        String w = new String("");

        String bitsummary =  new String("");

        String ds = new String("");

        int ete=0;
        int qs=0;
        int t=0;

        String eightbitssummary =  "";
        int g=0;


        for (int b = 1; b < 400; b = b + 1) {
            try {

                BigInteger d = (EfindT_1.multiply(EfindT_3)).add(EfindT_2).add(d2).remainder(BigDigitStr);

                EfindT_1 = EfindT_2;
                EfindT_2 = EfindT_3;
                EfindT_3 = d;

                d2 = d;
                BIGSIZE[b] = d;


                ds = String.valueOf(d);


            } catch (java.lang.ArithmeticException re) {
                System.out.println("=ArithmeticException=" + re.getMessage());
            }

            // Lowest bit of the fifth digit from the end
            t = Integer.parseInt(ds.substring(ds.length() - 5, ds.length() - 4));
            // g is 1 when that digit is odd and 0 when it is even. The substring needs ds to hold
            // at least five digits.
            g =  t & 1 ;

                w = Integer.toBinaryString(g);


            // While ete is below 8, each step adds one bit. When ete is already 8, the buffer and
            // counter reset and that step's bit is dropped. So bytes complete at steps 8, 17, 26
            // and so on, giving 44 bytes in 399 steps.
            if (ete < 8)
            {
                eightbitssummary = eightbitssummary + w ;
                ete = ete + 1;
            }
             else
                {
                    eightbitssummary="";
                    ete = 0;
                }

                        if (ete == 8 )
                        {
                        // Reads the eight bits as binary and appends the value as decimal text
                        // without separators; for example 01100001 gives "97".
                        qs = Integer.parseInt(eightbitssummary ,2 );

                        bitsummary = bitsummary  + String.valueOf(qs);

                        }


        }

        Log.e("== Hard Bit ==", "======== Hard Bit ======== bitsummary=" + bitsummary );





    } //HardBitBBS

    //************************************************************************

    public static void BigMode(String BigOne,String BigTwo) {

        //Первый служебный ключ
        BigInteger obj = new BigInteger(BigOne);

        BigInteger obj1 = new BigInteger(BigTwo);



        // Stores the product as decimal text, and callers rebuild a BigInteger from it. With seeds
        // of up to 77 digits, the modulus has up to 154 digits. Both calls use the same strings,
        // so the value is the same for every recurrence.
        BigDigit = "" + obj.multiply(obj1);

    }


    //************************************************************************

    public void LongBigIntBBS128(int EfindLenght , String BigString1 , String BigString2 , String BigString3) {

        // Uses the same recurrence and seeds as LongBigIntBBS for 157 steps, but keeps one digit
        // per step instead of the whole number.
        BigMode(BigString1 , BigString2);

        BigInteger EfindT_1 = new BigInteger(BigString1);

        BigInteger EfindT_2 = new BigInteger(BigString3);

        BigInteger EfindT_3 = new BigInteger(BigString2);


        BigInteger BigDigitStr = new BigInteger(BigDigit);

        BigInteger d2= new BigInteger("1");


        for (int b = 1; b < 158; b = b + 1) {



            try {


                BigInteger d = (EfindT_1.multiply(EfindT_3)).add(EfindT_2).add(d2).remainder(BigDigitStr);

                EfindT_1 = EfindT_2;
                EfindT_2 = EfindT_3;
                EfindT_3 = d;

                d2 = d;
                BIGSIZE [b]=d ;



                String ds = String.valueOf(d);
                int BigIntLen = ds.length() - 1;

                // BigIntLen is the index of the last digit, so the substring is the second-to-last
                // digit. It is appended only when d has at least 128 digits and that digit is not
                // '0'. For example, a d ending in 4071 adds '7', and one ending in 4001 adds
                // nothing. So HARDBIGSTR2 has at most 157 digits, all from 1 to 9.
                if(ds.length() >= 128 && String.valueOf(d).substring(BigIntLen - 1 ,BigIntLen).equals("0") == false  ) {
                    HARDBIGSTR = HARDBIGSTR + String.valueOf(d).substring(BigIntLen - 1, BigIntLen);

                }


            }
            catch (java.lang.ArithmeticException re) {
                System.out.println("=ArithmeticException=" + re.getMessage());
            }

        }

        Log.e("== PRNG ==", "======== COMPOSE BigIntBBS ======== HARDBIGSTR=" + HARDBIGSTR );
        // Keeps the result and empties the accumulator, so the next run starts from an empty
        // string.
        HARDBIGSTR2 = HARDBIGSTR;
        HARDBIGSTR ="";

    } //LongBigIntBBS128

    //*****************************************************************************

    public void ReplaceDuplicate(String HARDBIGSTR2) {

        Log.e("== ReplaceDuplicate ==", "======== HARDBIGSTR2.lenght ======== " +  String.valueOf(HARDBIGSTR2.length()) );
        if (HARDBIGSTR2.isEmpty()) return; // no digits to replace with

        // Works on BIGSTR[2] to BIGSTR[51], each 128 characters long as written by LongBigIntBBS.
        for (int b = 2; b < 52; b = b + 1) {

            for (int e = 0; e < 127; e = e + 1) {
                // Compares each digit with the next one in the string as already rewritten, and on
                // a match replaces the left digit of the pair. Example: "355" at e = 1 becomes
                // "3x5", where x comes from ReplaceChar.
                if (BIGSTR[b].substring(e, e + 1).equals(BIGSTR[b].substring(e + 1, e + 2))) {
                    ReplaceChar(b, e);
                    BIGSTR[b] = BIGSTR[b].substring(0, e) + ReplaceChar + BIGSTR[b].substring(e + 1, 128);
                }
            } //e

            // Replaces every '0'. The replacement digits come from HARDBIGSTR2, which holds no
            // '0', so afterwards these entries contain no zero digit.
            for (int e = 0; e < 128; e = e + 1) {

                if (BIGSTR[b].substring(e ,e + 1).equals("0") ) {

                    ReplaceChar(b , e);
                    BIGSTR[b] = BIGSTR[b].substring(0 , e) + ReplaceChar + BIGSTR[b].substring(e + 1, 128);
                }


            } //e

        } //b



    }

    /**
     * Sets the field ReplaceChar to the digit at cursor ReplaceInt in HARDBIGSTR2. The cursor
     * moves on only when its digit equals the digit being replaced; otherwise the same digit is
     * used again. Example: with HARDBIGSTR2 starting "37" and ReplaceInt at 0, replacing a '5'
     * gives '3', while replacing a '3' moves the cursor to 1 and gives '7'.
     */
    public void ReplaceChar(int b,int e) {

        // Wraps the cursor back to the start once it has passed the end, including after an
        // increment made in the '0' branch of an earlier call.
        if (ReplaceInt >= HARDBIGSTR2.length() ) {

            ReplaceInt = 0;
            Log.e("== ReplaceDuplicate ==", "======== ReplaceDuplicate ReplaceInt = 0 ========" );
        }

        if (HARDBIGSTR2.substring(ReplaceInt ,ReplaceInt + 1).equals(BIGSTR[b].substring(e ,e + 1) ) ) {
            ReplaceInt=ReplaceInt + 1;
            if (ReplaceInt >= HARDBIGSTR2.length()) {
                ReplaceInt = 0;
            }
        }

        Log.e("== ReplaceDuplicate ==", "======== ReplaceDuplicate >> ======== HARDBIGSTR2=" + HARDBIGSTR2 + " ReplaceInt=" + String.valueOf(ReplaceInt) );


        // When the cursor digit is '0', it is skipped and ReplaceChar keeps its previous value.
        if (HARDBIGSTR2.substring(ReplaceInt ,ReplaceInt + 1).equals("0") ) {

            ReplaceInt=ReplaceInt + 1;

        } else {


            ReplaceChar = HARDBIGSTR2.substring(ReplaceInt ,ReplaceInt + 1);


                    }



    }



    /**
     * Takes its title from the field NotificationTitle, so callers set that field first. Without
     * the POST_NOTIFICATIONS permission it returns without posting.
     */
    private void MakeNotification (String NotificationText) {
        NotificationManagerCompat mNotificationManagerCompat = NotificationManagerCompat.from(MainActivity.this);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)

                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(NotificationTitle)
                .setContentText(NotificationText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)



                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(NotificationText)
                )
                .setAutoCancel(true)

                .build();

        if (ActivityCompat.checkSelfPermission(this , Manifest.permission.POST_NOTIFICATIONS ) != PackageManager.PERMISSION_GRANTED) {

            return;
        }



        // The fixed id 10 makes each new notification replace the previous one.
        mNotificationManagerCompat.notify(10,notification);


    }

    public void showToast() {

        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, " View Android NOTIFICATIONS " , Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    public  void ReadNoBeep()  {

        CheckBox box = findViewById(R.id.checkBoxNOFF);
        sHPref =getSharedPreferences("Hidden" , MODE_PRIVATE);

        // The default "no_beep" matches neither branch, so until the checkbox is first clicked
        // checkboxstt stays 0 and notifications are shown.
        String StBeep = sHPref.getString(NO_BEEP, "no_beep");
        //No Beep
        if (StBeep.equals("yes")){
            // toggle flips the state set by the layout rather than setting it to checked.
            box.toggle();
            checkboxstt = 1;
            Log.e("== SharedPreferences ==", "== == BEEP DISABLE == >>>> == StBeep=" + StBeep);
        }

        if (StBeep.equals("no")){
            checkboxstt = 0;
            Log.e("== SharedPreferences ==", "== == BEEP ENABLE == >>>> == StBeep=" + StBeep);}

    }

    /**
     * Stores the checkbox state as "yes" or "no" under NO_BEEP. commit writes synchronously, so
     * ReadNoBeep finds the value at the next start, and checkboxstt changes at once for later
     * notifications.
     */
    public void itemNOFFClicked(View v) {
        CheckBox box = findViewById(R.id.checkBoxNOFF);

        if (box.isChecked()) {
            sHPref =getSharedPreferences("Hidden" , MODE_PRIVATE);
            SharedPreferences.Editor ed = sHPref.edit();
            setNoBeep = "yes";
            checkboxstt = 1;
            ed.putString(NO_BEEP, "yes");
            ed.commit();
            Log.e("== SharedPreferences ==", "== == CHECKBOX == == >> StBeep=" + setNoBeep);

        } else {
            sHPref =getSharedPreferences("Hidden" , MODE_PRIVATE);
            SharedPreferences.Editor ed = sHPref.edit();
            setNoBeep = "no";
            checkboxstt = 0;
            ed.putString(NO_BEEP, "no");
            ed.commit();
            Log.e("== SharedPreferences ==", "== == CHECKBOX == == >> StBeep=" + setNoBeep);
        }
    }


    //*******************************************
    private void createNotificationChannel() {
            // Registers the channel named by CHANNEL_ID, which MakeNotification posts to; onCreate
            // calls this before posting any notification.
            CharSequence name = "Important_mail_channel";
            String description = "This channel will show notification only to important people";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
// Register the channel with the system. You can't change the importance
// or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
    }


}
