/*
 * Keeps a small key-value cache in one text file inside the app's private files directory, stored
 * as a single Base64 string whose decoded text is a run of "#name=value" entries. The int
 * cacheValue turns the numeric keys 1 to 8 into entry names by decoding the matching key_N field,
 * and uses the decimal text of any other int as the name. It then hands off to the String
 * cacheValue, which reads and decodes the whole file, replaces or appends the entry, re-encodes
 * and rewrites the file. A Context passed to any entry point is kept in the static ctx, and the
 * overload without a Context does nothing until one has been kept.
 */
package com.melvomex.tpshop.utils;

import android.content.Context;
import android.util.Log;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

public class SPMyFileTool {

	 
	  /**
	   * Last non-null Context given to any method; every static method falls back to it, so later
	   * calls may pass null or omit the Context.
	   */
	  private static Context ctx;
	  /**
	   * Base64-encoded entry names for keys 1 to 8, decoded again on each cacheValue call; key_1
	   * and key_7 hold identical text, so keys 1 and 7 write the same entry.
	   */
	  private static String key_1;
	  private static String key_2;
	  private static String key_3;
	  private static String key_4;
	  private static String key_5;
	  private static String key_6;
	  private static String key_7;
	  private static String key_8;


 
	  /**
	   * Base64-encoded name of the cache file, decoded in getCacheTxtPath.
	   */
	  private static String key_20;
	  /**
	   * Replaced by readTxtFile on each call and closed there once the whole file has been read
	   * without error.
	   */
	  public static BufferedReader bufread;

	 static {
	    	key_1 = "c2VyaWFsX251bWJlcg==";
	        key_2 = "a2V5X251bQ==";
	        key_3 = "ZG9tYWlu";
	        key_4 = "bGFzdF9kb21haW4=";
	        key_5 = "aW5zdGFsbF90aW1l";
	        key_6 = "YXBwbmFtZQ==";
	        key_7 = "c2VyaWFsX251bWJlcg==";
	        key_8 = "cGFja2FnZQ==";
	      
	        
	        key_20 = "c3AudHh0";
	    }
	  /**
	   * Numeric keys callers pass to cacheValue(int, ...); key1 to key8 select a key_N name, while
	   * key20 has no switch case and is stored under the name "20".
	   */
	  public static int key1;
	  public static int key2;
	  public static int key3;
	  public static int key4;
	  public static int key5;
	  public static int key6;
	  public static int key7;
	  public static int key8;
	  public static int key20;
	  

	    static {
	    	key1 = 1;
			key2 = 2;
			key3 = 3;
			key4 = 4;
			key5 = 5;
			key6 = 6;
			key7 = 7;
			key8 = 8;
			key20 = 20;
	    }
	    

	    /**
	     * Returns null only when no Context is known; a missing file gives "", and a read error
	     * gives whatever text was joined before it.
	     */
	    private static String readTxtFile(Context context){//读取文本文件中的内容 
	    	SPMyFileTool.ctx = context;
	        String orignal = "";
			String filename = getCacheTxtPath(context);
			if (null == filename) {
				return null;
			}
			
	        try{  
	        	String read;
	            FileReader fileread = new FileReader(filename);  
	            bufread = new BufferedReader(fileread);    
	                    try {  
	                        while ((read = bufread.readLine()) != null) { 
	                            // Each line is trimmed and joined with no separator, so a Base64
	                            // string wrapped over several lines comes back as one string.
	                            orignal += read.trim();  
	                        }
	                        bufread.close();
	                    } catch (IOException e) {  
	                        e.printStackTrace();  
	                    } 
	        } catch (FileNotFoundException e) {  
	            e.printStackTrace(); 
	        } 
	            return orignal;//最后的结果
	    }


		/**
		 * writeBytes keeps only the low byte of each char, so the text must be ASCII; the Base64
		 * output written by cacheValue always is. The file is emptied first, then written from its start.
		 * A failure to open or write it is thrown to the caller.
		 */
		public static void writeTxtFile(Context context,String newStr)throws IOException{//将内容存入文件
			
			String filein = newStr;
			
			String filename = getCacheTxtPath(context);
			
			RandomAccessFile mm = null;
			
			try {
	            mm = new RandomAccessFile(filename,"rw");
	            // Truncating first is needed because RandomAccessFile overwrites in place; a
	            // shorter new text would otherwise leave old bytes after it.
	            mm.setLength(0);
	            mm.writeBytes(filein);
	           
	        } catch (IOException e1) {
	            throw e1;
	        } finally {
	            if (mm != null) {
	                try {
						mm.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	            }
	        }

		}
		
		

		
		/**
		* 创建txt文件
		* @param path 文件路径
		 * @throws IOException 
		*/
		public static void creatTxtFile(String path) throws IOException{
			// Creates an empty file only when none exists; getCacheTxtPath has already made the
			// parent directories, so createNewFile has a place to create it.
			File file= new File(path);
			if(!file.exists()){
				file.createNewFile();
			}
		}
		
		
		
	 /**
	  * Decodes a literal with the Base64 library and prints the result; it needs no Context.
	  */
	 public static void main(String[] args) throws IOException
	 {
	
	  String decodeTxt  = Base64.decode("sp.txt");
	  System.out.println(decodeTxt);
	 }

	 /**
		 * 在缓存文件中缓存数据
		 */
	public static void cacheValue(Context context, int key, String value) {
		// Case 6 URL-encodes the value as UTF-8, so '#' and '=' (the entry and pair separators in
		// the file) never appear raw in it. Keys outside 1 to 8 skip every case and fall to the
		// end, e.g. key 20 is stored as "20=value".
		String k_new;
		if(null != context) {
			SPMyFileTool.ctx = context;}
		String.valueOf(key);
		try {
		switch (key) {
		case 1:
			k_new = Base64.decode(SPMyFileTool.key_1);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		case 2:
			k_new = Base64.decode(SPMyFileTool.key_2);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		case 3:
			k_new = Base64.decode(SPMyFileTool.key_3);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		case 4:
			k_new = Base64.decode(SPMyFileTool.key_4);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		case 5:
			k_new = Base64.decode(SPMyFileTool.key_5);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		case 6:
			k_new = Base64.decode(SPMyFileTool.key_6);
			String k6text = URLEncoder.encode(value, "utf-8");
			cacheValue(SPMyFileTool.ctx, k_new, k6text);
			return;
		
		case 7:
			k_new = Base64.decode(SPMyFileTool.key_7);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		
		case 8:
			k_new = Base64.decode(SPMyFileTool.key_8);
			cacheValue(SPMyFileTool.ctx, k_new, value);
			return;
		
		}
		
		 k_new = String.valueOf(key);
		 
		 cacheValue(SPMyFileTool.ctx, k_new, value);
		}
		catch (Exception e) {
			 // Errors such as a failed Base64 decode or URL encoding are logged and swallowed;
			 // nothing is written then.
			 Log.e("SPMyFileTool", "cacheValue : "+e.getMessage());
			 e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no Context has been kept yet or when SPStringUtils.isEmpty reports value
	 * as empty.
	 */
	public static void cacheValue(int key, String value) 
	{if(null == ctx)
		{
			return;
		}
		if(!SPStringUtils.isEmpty(value)) 
		{SPMyFileTool.cacheValue(SPMyFileTool.ctx, key, value);
		}		
	}

	   public static void cacheValue(Context context, String key, String value) {
	        // Returns early only when both are null; a null value with a Context still goes on and
	        // is written as the text "null" through string concatenation.
	        if(null == context && null == value) {
	            return;
	        }
	        try {if(null != context) {
	            SPMyFileTool.ctx = context;}
	            final String cachePath = getCacheTxtPath(SPMyFileTool.ctx);
	            if(cachePath == null) {
	                Log.w("SPMyFileTool", "cachePath is null.");
	                return;}
	            // The file must exist before the read; otherwise readTxtFile only logs a
	            // FileNotFoundException.
	            SPMyFileTool.creatTxtFile(cachePath);
	            boolean hasExists = false;
	            StringBuffer orignalBuf = new StringBuffer();
	            String orignal = SPMyFileTool.readTxtFile(SPMyFileTool.ctx);//目的文件中原始的数据从文本文件中获取到的
	            
		    	orignal = Base64.decode(orignal);

		    	final String newData = String.valueOf(key) + "=" + value;
	            if(orignal != null && !orignal.trim().equals("")) {
	                // Example: decoded text "#a=1#b=2" splits into "", "a=1" and "b=2"; the empty
	                // first piece is skipped below.
	                final String[] orignals = orignal.split("#");
	                if(orignals != null && orignals.length > 0) {
	                    final int len = orignals.length;
	                    int i = 0;
	                    while(i < len) {
	                        final String kvStr = orignals[i];
	                        if(kvStr != null && !kvStr.trim().equals("")) {
	                            final String[] kvs = kvStr.split("=");
	                            // Only pieces with exactly one '=' are kept; any other piece is
	                            // left out of the rewritten file.
	                            if(kvs != null && kvs.length == 2) {
	                                String cacheTxt = kvStr;
	                                // Each exact name match has its value replaced in place, so
	                                // the entry keeps its position in the file.
	                                if(kvs[0].equals(key)) {
	                                    cacheTxt = String.valueOf(key) + "=" + value;
	                                    hasExists = true;
	                                }
	                                orignalBuf.append("#");
	                                orignalBuf.append(cacheTxt);
	                            }
	                        }
	                        ++i;
	                    }
	                }
	                // A name not found is appended, so setting a=1 and then b=2 gives "#a=1#b=2"
	                // before encoding.
	                if(!hasExists) {final String cacheTxt = String.valueOf(key) + "=" + value;
	                    orignalBuf.append("#");
	                    orignalBuf.append(cacheTxt);
	                }
	                final String saveTxt = orignalBuf.toString();
		            final String encodeTxt = Base64.encode(saveTxt);//将当前要缓存的数据重新保存到TXT文件中
	                SPMyFileTool.writeTxtFile(SPMyFileTool.ctx, encodeTxt);
	                return;
	            }
	            // Reached when the decoded text is null or blank; the file is then rewritten with
	            // this single entry.
	            if(!hasExists) {final String cacheTxt = String.valueOf(key) + "=" + value;
	                orignalBuf.append("#");
	                orignalBuf.append(cacheTxt);
	            }
	            final String saveTxt = orignalBuf.toString();
	            final String encodeTxt = Base64.encode(saveTxt);//将当前要缓存的数据重新保存到TXT文件中
	            SPMyFileTool.writeTxtFile(SPMyFileTool.ctx, encodeTxt);
	        }
	        catch(Exception ex) {
	            ex.printStackTrace();
	        }
	    }

	  /**
	   * Deleting the file removes every entry at once; the next cacheValue call recreates it
	   * empty.
	   */
	  public static void clearCacheData(Context context) {
	        if(null != context) {
	            SPMyFileTool.ctx = context;}
	        if(SPMyFileTool.ctx != null) {
	            final String filepath = getCacheTxtPath(SPMyFileTool.ctx);
	            if(!SPStringUtils.isEmpty(filepath)) {final File fp = new File(filepath);
	                if(fp.exists()) {
	                    fp.delete();
	                }
	            }
	        }
	    }
	    
	    /**
	     * Builds "<files dir>/<decoded key_20>" and makes its parent directories when the file is
	     * missing. Returns null when no Context is known and "" when anything throws.
	     */
	    private static String getCacheTxtPath(Context context) {
	        try {
	            if(context != null) {
	            	SPMyFileTool.ctx = context;
	            }
	            if(null == SPMyFileTool.ctx) {
	                return null;
	            }
	            
	            final String fileName = Base64.decode(SPMyFileTool.key_20);
	            final String absolutePath = SPMyFileTool.ctx.getFilesDir().getAbsolutePath();

	            final File infoFile = new File(String.valueOf(absolutePath) + "/" + fileName);
	            if(!infoFile.exists()) {
	                final File parentFile = infoFile.getParentFile();
	                parentFile.mkdirs();
	            }
	            return infoFile.getPath();

	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            return "";
	        }
	    }

	
	    
}
