/*
 * Holds one version entry as mapped by Gson, with an original flag, a numeric code, a language
 * number and a text value read from the JSON key "$". The entry can travel in a Parcel.
 * writeToParcel and the Parcel constructor use the same field order and encode the boolean as an
 * int.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.IVersion;
import com.google.gson.annotations.SerializedName;

public class Version implements IVersion {

   public static final int FRENCH_CODE = 6001;

   @SerializedName("original")
   private boolean original;
   @SerializedName("code")
   private int code;
   @SerializedName("lang")
   private int lang;
   @SerializedName("$")
   private String value;

   @Override
   public String getValue() {
      return value;
   }

   @Override
   public int getCode() {
      return code;
   }

   @Override
   public int getLang() {
      return lang;
   }

   @Override
   public boolean isOriginal() {
      return original;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Parcel has no boolean write here, so the flag goes out as 1 or 0 and the reader treats any
      // non-zero value as true.
      dest.writeInt(original ? 1 : 0);
      dest.writeInt(code);
      dest.writeInt(lang);
      dest.writeString(value);
   }


   public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
      @Override
      public Version createFromParcel(Parcel in) {
         return new Version(in);
      }

      @Override
      public Version[] newArray(int size) {
         return new Version[size];
      }
   };

   /**
    * Must read in writeToParcel order (original, code, lang, value); a mismatch would shift every
    * later field.
    */
   public Version(Parcel in) {
      original = in.readInt() != 0;
      code = in.readInt();
      lang = in.readInt();
      value = in.readString();
   }
}
