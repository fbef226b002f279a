/*
 * Builds three shared static styles for the dragger window: title, dbuttons and dragger. The
 * static initializer fills intConsts, decodes three strings into stringConsts, then constructs the
 * styles from both tables. The int table doubles as layout numbers and as slot indices, so
 * initIntConsts must run before initStringConsts and before any style is built. The title style
 * also gets a font size of 30 and a color parsed from a decoded string.
 */
package net.welrovan.theme;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.welrovan.components.DragbuttonStyle;
import net.welrovan.components.DraggerStyle;
import net.welrovan.components.TitleStyle;

public class DraggerTheme
{
	public static TitleStyle title;
	/**
	 * Slot 4 holds 0 and slot 5 holds 1, used both as values and as stringConsts indices. Slot 14
	 * is the string count.
	 */
	private static int[] intConsts;
	public static DraggerStyle dragger;
	private static String[] stringConsts;
	public static DragbuttonStyle dbuttons;

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String input,String key)
	{
		input=new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder sb=new StringBuilder();
		char[] keyChars=key.toCharArray();
		// Both counters start at intConsts[4], which is 0, so key character i % keyLength is
		// applied to input character i.
		int keyIndex=DraggerTheme.intConsts[4];
		char[] chars=input.toCharArray();
		int length=chars.length;
		int index=DraggerTheme.intConsts[4];
		while (DraggerTheme.isLess(index,length))
		{
			char c=chars[index];
			sb.append((char)(c^keyChars[keyIndex%keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if(-(0xD^0x11)>0)
			{
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isLess(int i, int i1)
	{
		return i<i1;
	}

	// Base64-decodes the input and decrypts it with DES, keyed by the truncated password digest
	private static String decryptDes(String input, String password)
	{
		try
		{
			// The digest is cut or padded to intConsts[15] = 8 bytes, the DES key length.
			SecretKeySpec skeySpec=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),DraggerTheme.intConsts[15]),"DES");
			Cipher cipher=Cipher.getInstance("DES");
			// intConsts[11] = 2 is Cipher.DECRYPT_MODE.
			cipher.init(DraggerTheme.intConsts[11],skeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	private static void initStringConsts()
	{
		// intConsts[14] is 0x16^0x15 = 3, giving slots 0 and 1 for the DES strings and slot 2 for
		// the XOR string.
		DraggerTheme.stringConsts=new String[DraggerTheme.intConsts[14]];
		DraggerTheme.stringConsts[DraggerTheme.intConsts[4]]=DraggerTheme.decryptDes("","");
		DraggerTheme.stringConsts[DraggerTheme.intConsts[5]]=DraggerTheme.decryptDes("","");
		DraggerTheme.stringConsts[DraggerTheme.intConsts[11]]=DraggerTheme.decodeXor("","");
	}
	
	static
	{
		DraggerTheme.initIntConsts();
		DraggerTheme.initStringConsts();
		// Color.decode throws for null or malformed text, and such a failure here aborts
		// initialization of the whole class. The first argument evaluates to 155.
		title=new TitleStyle(DraggerTheme.intConsts[0],DraggerTheme.intConsts[1],DraggerTheme.intConsts[2],DraggerTheme.intConsts[3],DraggerTheme.stringConsts[DraggerTheme.intConsts[4]],30.0f,Color.decode(DraggerTheme.stringConsts[DraggerTheme.intConsts[5]]));
		// The values 14, 35 and 24 are passed twice, after 429 and after 462. The last argument is
		// true because intConsts[5] is 1.
		DraggerTheme.dbuttons=new DragbuttonStyle(DraggerTheme.intConsts[6],DraggerTheme.intConsts[7],DraggerTheme.intConsts[8],DraggerTheme.intConsts[9],DraggerTheme.intConsts[10],DraggerTheme.intConsts[7],DraggerTheme.intConsts[8],DraggerTheme.intConsts[9],DraggerTheme.stringConsts[DraggerTheme.intConsts[11]],DraggerTheme.intConsts[5]!=0);
		// The dragger starts at 0, 0 with 506 and 555.
		DraggerTheme.dragger=new DraggerStyle(DraggerTheme.intConsts[4],DraggerTheme.intConsts[4],DraggerTheme.intConsts[12],DraggerTheme.intConsts[13]);
	}
	
	// Layout values and indices used by the styles above
	private static void initIntConsts()
	{
		DraggerTheme.intConsts=new int[16];
		// This evaluates to 131 + 154 - 220 + 90 = 155.
		DraggerTheme.intConsts[0]=63+99-131+100+(129+142-230+113)-(138+88-177+171)+(0x6D^0x37);
		DraggerTheme.intConsts[1]=10;
		DraggerTheme.intConsts[2]=180;
		DraggerTheme.intConsts[3]=40;
		DraggerTheme.intConsts[4]=0;
		DraggerTheme.intConsts[5]=1;
		DraggerTheme.intConsts[6]=429;
		DraggerTheme.intConsts[7]=14;
		DraggerTheme.intConsts[8]=35;
		DraggerTheme.intConsts[9]=24;
		DraggerTheme.intConsts[10]=462;
		DraggerTheme.intConsts[11]=2;
		DraggerTheme.intConsts[12]=506;
		DraggerTheme.intConsts[13]=555;
		// 0x16^0x15 is 3, the size of stringConsts.
		DraggerTheme.intConsts[14]=0x16^0x15;
		DraggerTheme.intConsts[15]=8;
	}
}
