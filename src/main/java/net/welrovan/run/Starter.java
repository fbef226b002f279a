/*
 * Relaunches the program in a new JVM. The static initializer fills an int table, then decodes a
 * string table whose slot numbers all come from it, so initIntConsts must run before
 * initStringConsts. main reads property names, options and labels from that table by index and
 * builds a command line. It starts the child process with the assets directory as its working
 * directory and relays its output. On any failure it shows an error dialog and then reflectively
 * calls a static method with argument 1.
 */
package net.welrovan.run;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import net.welrovan.components.Frame;
import net.welrovan.utils.BaseUtils;
import net.welrovan.utils.ProcessUtils;

public class Starter
{

	/**
	 * Slots 0 to 3 hold 0 to 3 and slot 4 holds 1024. Slots 5 to 14 hold 4 to 13, so intConsts[k]
	 * serves both as a number and as a slot number into stringConsts.
	 */
	private static int[]	intConsts;
	/**
	 * Holds the decoded strings, indexed only through intConsts, so stringConsts[intConsts[5]] is
	 * slot 4.
	 */
	private static String[]	stringConsts;
	
	private static boolean isGreater(int n, int n2)
	{
		return n > n2;
	}
	
	private static boolean isLess(int n, int n2)
	{
		return n < n2;
	}
	
	// Base64-decodes the input and decrypts it with a key digested from the password
	private static String decryptBase64Cipher(String input, String password)
	{
		try
		{
			SecretKeySpec skeySpec=new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),"");
			Cipher cipher=Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(Starter.intConsts[2],skeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			// Any failure is printed and swallowed, so the caller gets null instead of an
			// exception and that string slot stays null.
			ex.printStackTrace();
		}
		return null;
	}
	
	// Constant table used by the string decoders and main
	private static void initIntConsts()
	{
		Starter.intConsts=new int[15];
		// The left half evaluates to 0x13 and the right half to its complement, so the AND is 0
		// and slot 0 holds 0.
		Starter.intConsts[0]=(0xF^0x4A^(0x65^0x33))&(0xE9^0xAD^(0xE2^0xB5)^~0x0);
		Starter.intConsts[1]=0x0^0x1;
		Starter.intConsts[2]=2;
		Starter.intConsts[3]=3;
		// This is the memory ceiling main applies when the property named by slot 2 equals slot 3.
		Starter.intConsts[4]=1024;
		// 0x2A^0x2E is 4. From here each slot k holds k-1, for example slot 9 is 8 and slot 10 is
		// 9.
		Starter.intConsts[5]=0x2A^0x2E;
		Starter.intConsts[6]=0x6B^0x6E;
		Starter.intConsts[7]=0x19^0x1F;
		Starter.intConsts[8]=7;
		Starter.intConsts[9]=0x5F^0x57;
		Starter.intConsts[10]=0x2C^0x25;
		Starter.intConsts[11]=10;
		Starter.intConsts[12]=11;
		Starter.intConsts[13]=12;
		Starter.intConsts[14]=13;
	}
	
	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String input, String key)
	{
		input=new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder sb=new StringBuilder();
		char[] keyChars=key.toCharArray();
		// Both counters start at intConsts[0], which is 0, and advance together. With a
		// 3-character key, input character 4 is XORed with key character 1.
		int keyIndex=Starter.intConsts[0];
		char[] chars=input.toCharArray();
		int length=chars.length;
		int index=Starter.intConsts[0];
		while(Starter.isLess(index,length))
		{
			char c=chars[index];
			sb.append((char)(c^keyChars[keyIndex%keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if("  ".length()==(161+54-163+129^121+55-65+66))
			{
				return null;
			}
		}
		return String.valueOf(sb);
	}
	
	// Base64-decodes the input and decrypts it with DES, keyed by the truncated password digest
	private static String decryptDes(String input, String password)
	{
		try
		{
			// Arrays.copyOf cuts or zero-pads the digest to intConsts[9] = 8 bytes, the key length
			// DES expects.
			SecretKeySpec skeySpec=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),Starter.intConsts[9]),"DES");
			Cipher cipher=Cipher.getInstance("DES");
			// Mode intConsts[2] = 2 selects decryption.
			cipher.init(Starter.intConsts[2],skeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	private static boolean isNonZero(int n)
	{
		return n!=0;
	}
	
	private static void initStringConsts()
	{
		// intConsts[14] is 13, so the table has slots 0 to 12. Each slot's value depends on its
		// decoder succeeding.
		Starter.stringConsts=new String[Starter.intConsts[14]];
		Starter.stringConsts[Starter.intConsts[0]]=Starter.decodeXor("","");
		Starter.stringConsts[Starter.intConsts[1]]=Starter.decryptBase64Cipher("","");
		Starter.stringConsts[Starter.intConsts[2]]=Starter.decryptDes("","");
		Starter.stringConsts[Starter.intConsts[3]]=Starter.decryptDes("","");
		Starter.stringConsts[Starter.intConsts[5]]=Starter.decryptBase64Cipher("","");
		Starter.stringConsts[Starter.intConsts[6]]=Starter.decryptDes("","");
		Starter.stringConsts[Starter.intConsts[7]]=Starter.decodeXor("","");
		Starter.stringConsts[Starter.intConsts[8]]=Starter.decodeXor("","");
		Starter.stringConsts[Starter.intConsts[9]]=Starter.decryptDes("","");
		Starter.stringConsts[Starter.intConsts[10]]=Starter.decryptDes("","");
		Starter.stringConsts[Starter.intConsts[11]]=Starter.decodeXor("","");
		Starter.stringConsts[Starter.intConsts[12]]=Starter.decryptBase64Cipher("","");
		Starter.stringConsts[Starter.intConsts[13]]=Starter.decryptBase64Cipher("","");
	}
	
	static
	{
		// The string table is built from indices in the int table, so this order cannot be
		// swapped.
		Starter.initIntConsts();
		Starter.initStringConsts();
	}
	
	public static void main(String[] args) throws Exception
	{
		try
		{
			// This is the filesystem path of the jar or directory this class was loaded from. It
			// is passed to the child right after the option in slot 7.
			String self=Starter.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
			// The memory value is read through BaseUtils.getPropertyIntMax under the name in slot
			// 0, with Settings.defaultmemory as the fallback.
			int memory=BaseUtils.getPropertyIntMax(Starter.stringConsts[Starter.intConsts[0]],Settings.defaultmemory);
			ArrayList<String> command=new ArrayList<String>();
			// The first element is the property named by slot 1. Concatenating with "" turns a
			// missing property into the text "null" rather than a null element.
			command.add(System.getProperty(Starter.stringConsts[Starter.intConsts[1]])+"");
			"".length();
			// When the property named by slot 2 equals slot 3, memory is capped at intConsts[4] =
			// 1024. A value of 2048 becomes 1024, while 512 stays as it is.
			if(Starter.isNonZero(System.getProperty(Starter.stringConsts[Starter.intConsts[2]]).equals(Starter.stringConsts[Starter.intConsts[3]])?1:0)&&Starter.isGreater(memory,Starter.intConsts[4]))
			{
				memory=Starter.intConsts[4];
			}
			// The same memory value is added as two separate elements.
			command.add(""+memory+"");
			"".length();
			command.add(""+memory+"");
			"".length();
			// Only when the lowercased property named by slot 4 starts with slot 5 are the option
			// in slot 6 and the assets directory added.
			if(Starter.isNonZero(System.getProperty(Starter.stringConsts[Starter.intConsts[5]]).toLowerCase().startsWith(Starter.stringConsts[Starter.intConsts[6]])?1:0))
			{
				command.add(Starter.stringConsts[Starter.intConsts[7]]);
				"".length();
				command.add(""+BaseUtils.getAssetsDir()+"");
				"".length();
			}
			command.add(Starter.stringConsts[Starter.intConsts[8]]);
			"".length();
			command.add(self);
			"".length();
			// The child's entry point is Launcher, named in full, followed by slot 8 as its
			// argument.
			command.add(Launcher.class.getCanonicalName());
			"".length();
			command.add(Starter.stringConsts[Starter.intConsts[9]]);
			"".length();
			ProcessBuilder pb=new ProcessBuilder(command);
			// Relative paths in the child resolve against the assets directory.
			pb.directory(new File(BaseUtils.getAssetsDir().toString()));
			"".length();
			// The command is reported before the start, with its elements joined by slot 9 as
			// separator.
			BaseUtils.send(""+String.join(Starter.stringConsts[Starter.intConsts[10]],command)+"");
			Process process=pb.start();
			// ProcessUtils is given the child process to relay what it prints.
			new ProcessUtils(process).print();
		}
		catch(Exception e)
		{
			// The message is the exception itself, the title is slot 10, and message type
			// intConsts[0] = 0 is JOptionPane.ERROR_MESSAGE.
			JOptionPane.showMessageDialog(Frame.main,e,Starter.stringConsts[Starter.intConsts[11]],Starter.intConsts[0],null);
			try
			{
				// Reflectively invokes a static method taking a single int argument
				Class<?> clazz=Class.forName(Starter.stringConsts[Starter.intConsts[12]]);
				// The class named by slot 11 and the method named by slot 12 are invoked
				// statically, with a null receiver and the argument 1.
				Method m=clazz.getDeclaredMethod(Starter.stringConsts[Starter.intConsts[13]],new Class[]
				{
						int.class
				});
				// intConsts[1] is 1, so this passes true.
				m.setAccessible(Starter.intConsts[1]!=0);
				m.invoke(null,new Object[]
				{
					Starter.intConsts[1]
				});
				"".length();
			}
			catch(Exception e0)
			{
				// If the reflective call fails, main returns quietly without reporting that second
				// exception.
				return;
			}
			"".length();
			if("  ".length()<=0)
			{
				return;
			}
			return;
		}
		"".length();
		if("   ".length()<= -" ".length())
		{
			return;
		}
	}
	
}
