/*
 * Static helpers: request URL constants, date arithmetic and reformatting, input validators, and
 * photo file handling. The date helpers work on Calendar values in the default zone with
 * zero-based months. Each validator returns true when the input fails its rule, so callers reject
 * on true. compressImage reads a photo's bounds, gets a decode factor from calculateInSampleSize,
 * redraws the photo into a bitmap no larger than 612 by 816, turns it by its EXIF orientation and
 * writes it as JPEG to a path from getFilename.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DefineMethods {
    /**
     * These are plain strings used as request URLs; the OTP screen posts to RESEND_OTP and
     * VERIFY_OTP.
     */
    public static final String FETCH_BNKS = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/banks";
    public static final String FETCH_STATES = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/states";
    public static final String EXTRACT_DL = "https://prod-users.aeps-partner.example/api/v1/kyc/extract/dl";
    public static final String VERIFY_DL = "https://prod-users.aeps-partner.example/api/v1/kyc/verify/dl";
    public static final String VERIFY_PAN = "https://prod-users.aeps-partner.example/api/v1/kyc/verify/pan";
    public static final String VERIFY_VOTER = "https://prod-users.aeps-partner.example/api/v1/kyc/verify/voterid";
    public static final String GENERATE_OTP = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/ekyc/send-otp";
    public static final String RESEND_OTP = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/ekyc/resend-otp";
    public static final String VERIFY_OTP = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/ekyc/validate-otp";
    public static final String BIOMETRIC_VERIFICATION = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/ekyc/biometric";
    public static final String REGISTER_AGENT = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/onboardAgent";
    public static final String UPDATE_AGENT = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/updateAgent";
    /**
     * The trailing slash means a value appended to this string becomes a new path segment.
     */
    public static final String FETCH_AGENT_DETAILS = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/agent/";
    public static final String VERIFY_BKS = "https://prod-mt-api.aeps-partner.example/api/v1/sdk/beneficiary/verify";
    public static final String CREATE_AGENT_BNKS = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/agent_bank";
    public static final String CREATE_AEPS_TXN_ID = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/create_txn_req_id";
// get_agent_banks
    public static final String GET_AGENT_BKS = "https://prod-mt-api.aeps-partner.example/api/v1/aeps/sdk/agent_bank?agent_id=";


    /**
     * Month is zero-based as in Calendar, and one year is taken off when this year's birthday is
     * still ahead. Example: birth month index 5, day 1, checked 24 years later in month index 2
     * gives 24 - 1 = 23; on the birthday itself the day test fails and 24 stays.
     */
    protected static int getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // Calendar is lenient by default, so an out-of-range month or day rolls over, e.g. month
        // 12 becomes January of the next year.
        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        Integer ageInt = new Integer(age);

        return ageInt;
    }

    protected static Calendar currentDate() {
        return Calendar.getInstance();
    }

    protected static int currentYear(Calendar currentDate) {
        return currentDate.get(Calendar.YEAR);
    }

    protected static Calendar dateToCalendar(Date date) {//setting date to calender
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTime(date);
        return sCalendar;
    }

    protected static int currentMonth(Calendar currentDate) {
        // Zero-based: January is 0.
        return currentDate.get(Calendar.MONTH);
    }

    protected static int currentDay(Calendar currentDate) {
        return currentDate.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Turns slash-separated day/month/year into day, short English month and year, e.g. month 03
     * becomes Mar; the US locale keeps month names English on any device. Text the parser rejects
     * gives an empty string.
     */
    protected static String parseDateDDMMYY(String time) {
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date = null;

        try {
            // Lenient parsing rolls a day of 32 into the next month instead of failing, and text
            // after a complete date is ignored.
            date = input.parse(time);                 // parse input
            return output.format(date);    // format output
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Same output from a year-month-day input. A parse failure leaves date null, formatting null
     * throws NullPointerException, and the outer catch turns that into an empty string.
     */
    protected static String parseDateDDMMYY2(String time) {
        try {
            // Only a null input returns here: for a non-null string the left test is false, so
            // even an empty string goes on to parsing.
            if (time == null && isInvalidValidData(time)) {
                return "";
            } else {
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                Date date = null;

                try {
                    date = input.parse(time);                 // parse input
                    return output.format(date);    // format output
                } catch (ParseException e) {
                    return output.format(date);
                }
            }
        } catch (NullPointerException io) {
            return "";
        }

    }

    /**
     * Converts day, short English month and year back to year-month-day. Null gives an empty
     * string, and a parse failure reaches format with a null date, whose exception the general
     * catch also turns into an empty string.
     */
    protected static String parseDateDDMMYY3(String time) {//dd MMM yyyy
        if (time != null) {
            try {
                SimpleDateFormat input = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = null;
                try {
                    date = input.parse(time);                 // parse input
                    return output.format(date);    // format output
                } catch (ParseException e) {
                    return output.format(date);
                }
            } catch (Exception io) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Creates an empty .jpg on disk under the app's external Pictures directory; createTempFile
     * puts a generated string between prefix and suffix, so two calls in the same second still get
     * distinct files. Creation errors propagate as IOException.
     */
    protected static File createImageFile(Context mContext) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );
    }

    /**
     * Length alone decides: null or fewer than ten characters fails, and any ten or more
     * characters pass.
     */
    protected static boolean isInValidMobileNumber(String str) {
        if (str == null || str.length() < 10) {
            return true;
        } else {
            return false;
        }
    }

    protected static boolean isInValidEmailId(String str) {
        // The whole string must match: allowed characters, an @, a domain label, optional further
        // dot-separated labels, then a dot and letters, so a domain with no dot fails.
        if (str == null || str.length() == 0 || !str.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
            return true;
        } else {
            return false;
        }
    }

    protected static boolean isInValidPinCode(String str) {
        // Length alone decides: null or fewer than six characters fails.
        if (str == null || str.length() < 6) {
            return true;
        } else {
            return false;
        }
    }

    protected static boolean isInvalidValidData(String str) {
        // True only for null or empty; nothing trims, so a string of spaces counts as present.
        if (str == null || str.length() == 0 || str.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A valid value is exactly ten characters: five letters, four digits, one letter, letters in
     * either case.
     */
    protected static boolean isInValidPanNo(String seq) {
        if (seq == null || seq.length() == 0 ||
                !seq.matches("[A-Za-z]{5}\\d{4}[A-Za-z]{1}")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns the new JPEG's path, or null when writing fails; the input file is not changed.
     */
    public static String compressImage(String filePath) {

        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // A ratio below maxRatio (0.75) means the photo is narrower than the frame's shape, so
        // height is capped and width follows; above it, width is capped.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Example: 4000 wide by 3000 high has ratio 1.33, so scale 612/4000 = 0.153 gives 612
            // by 459; 3000 by 4000 equals 0.75 and becomes exactly 612 by 816. Photos within both
            // limits keep their size.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // The decoder may round the factor down to a power of two, so the decoded bitmap can be
        // larger than the target; the canvas step below scales it to fit.
        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // The second decode rewrote outWidth and outHeight with the sampled size, so these ratios
        // stretch the decoded bitmap onto the target; drawing it centred on the middle and scaling
        // about that point fills the canvas.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Values 6, 3 and 8 are the EXIF orientations needing a 90, 180 or 270 degree
            // clockwise turn; a missing tag reads 0 and, like any other value, leaves the matrix
            // as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // A 90 or 270 degree turn swaps width and height; if the EXIF data cannot be read, the
            // unrotated bitmap is kept.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
        }


        String filename = getFilename();
        try {
            // Quality 80; the stream is closed in finally even if compress or flush throws, and an
            // IOException returns null.
            FileOutputStream out = new FileOutputStream(filename);
            try {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }

        return filename;

    }

    /**
     * The folder under the external storage root is created when missing; the name is the current
     * time in milliseconds, and the file itself is not created here.
     */
    public static String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }


    /**
     * Starts from the smaller rounded ratio, so the decoded image stays at least about the
     * requested size on one side, then raises the factor until the pixel count is at most twice
     * the requested area.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images no larger than the request keep factor 1; their pixel count is already under the
        // cap.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;

//      allow at most twice the requested pixel count
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Example: 4000 by 3000 against 612 by 459: both ratios round to 7, and 12,000,000 / 49 ≈
        // 244,898 is under the cap of 561,816, so 7 is returned.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }


}
