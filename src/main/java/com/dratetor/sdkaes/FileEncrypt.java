/*
 * Command-line tool and helpers that turn a whole file into its AESUtils-encrypted or decrypted
 * form. main parses a mode letter plus -i/-o paths and calls encryptFile or decryptFile; each
 * overload reads the input fully into memory with fileToByteArray, passes the bytes to AESUtils,
 * and writes the result with byteArrayToFile. I/O errors are printed, not thrown: a read failure
 * stops with a message, while a write failure only prints its stack trace.
 */
package com.dratetor.sdkaes;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 提供文件AES加解密，使用cmd命令行对资源进行加解密处理
 * encrypt: java -jar aes.jar e -i inputPath -o outputPath
 *
 * decrypt: java -jar aes.jar d -i inputPath -o outputPath
 *
 */
public class FileEncrypt {
    /**
     * The mode must match exactly and is case-sensitive, so "E" falls through to the usage text.
     */
    public static final String ENCRYPT = "e";
    public static final String DECRYPT = "d";
    //先准备缓冲区，按实际情况的大小，设个缓冲区数组大小
    public static final int DOWNLOAD_BUFFER_SIZE = 1024 * 256;

    /**
     * For example "e -i a.bin -o b.bin" selects encrypt, then sets inputPath to a.bin and
     * outPutPath to b.bin; flags may come in either order, and a repeated flag keeps its last
     * value.
     */
    public static void main(String[] args) {
        if(args==null||args.length==0){
            printCmd();
            return;
        }

        boolean isEncrypt;

        if(ENCRYPT.equals(args[0])){
            isEncrypt = true;
        }else if(DECRYPT.equals(args[0])){
            isEncrypt = false;
        }else{
            printCmd();
            return;
        }

        String inputPath = null;
        String outPutPath = null;
        try {
            // Scanning starts at 1 because args[0] is the mode. A flag given as the last argument
            // reads past the array, and the catch below turns that into the usage text.
            for(int i = 1;i<args.length;++i){
                if("-i".equals(args[i])){
                    inputPath = args[i + 1];
                }
                else if("-o".equals(args[i])){
                    outPutPath = args[i + 1];
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            printCmd();
            return;
        }

        // Unknown arguments are skipped by the loop, so this is the only check that both paths
        // were supplied.
        if(inputPath == null || outPutPath == null){
            printCmd();
            return;
        }

        if(isEncrypt){
            encryptFile(inputPath,outPutPath);
        }else{
            decryptFile(inputPath,outPutPath);
        }
    }



    public static void encryptFile(String inputPath,String outPutPath){
        byte[] inputBuffer = fileToByteArray(inputPath);
        // fileToByteArray returns null when opening or reading fails, so no output file is created
        // in that case.
        if(inputBuffer == null){
            System.out.println("file convert failure");
            return;
        }
        byte[] outPutBuffer = AESUtils.encrypt(inputBuffer);
        byteArrayToFile(outPutBuffer,outPutPath);
    }

    public static void encryptFile(File input,File output){
        byte[] inputBuffer = fileToByteArray(input);
        if(inputBuffer == null){
            System.out.println("file convert failure");
            return;
        }
        byte[] outPutBuffer = AESUtils.encrypt(inputBuffer);
        byteArrayToFile(outPutBuffer,output);
    }

    public static void decryptFile(String inputPath,String outPutPath){
        byte[] inputBuffer = fileToByteArray(inputPath);
        if(inputBuffer == null){
            System.out.println("file convert failure");
            return;
        }
        byte[] outPutBuffer = AESUtils.decrypt(inputBuffer);
        byteArrayToFile(outPutBuffer,outPutPath);
    }

    public static void decryptFile(File input,File output){
        byte[] inputBuffer = fileToByteArray(input);
        if(inputBuffer == null){
            System.out.println("file convert failure");
            return;
        }
        byte[] outPutBuffer = AESUtils.decrypt(inputBuffer);
        byteArrayToFile(outPutBuffer,output);
    }

    public static byte[] fileToByteArray(String inPutFileName){
        return fileToByteArray(new File(inPutFileName).getAbsoluteFile());
    }

    /**
     * Reads in 256 KiB chunks into a growable buffer and returns the whole content. An empty file
     * gives a zero-length array, and any exception gives null. Both streams are closed in finally
     * whether or not reading succeeded.
     */
    public static byte[] fileToByteArray(File file){
        InputStream in = null;
        ByteArrayOutputStream dout = null;
        byte[] byteArray = null;
        try {
            in = new FileInputStream(file);
            dout = new ByteArrayOutputStream(DOWNLOAD_BUFFER_SIZE);
            byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
            int count;
            //当还没读到结尾时
            while ((count = in.read(buffer, 0, DOWNLOAD_BUFFER_SIZE)) != -1) {
                //写入输出流缓存
                dout.write(buffer, 0, count);
            }
            //一次性把输出流写入字节数组。建议大文件不要一次性读完，要分多次读完输出。小文件的话，可以这样玩
            byteArray = dout.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭输入流
            closeIO(in);
            //关闭输出流
            closeIO(dout);
        }
        return byteArray;
    }

    public static void byteArrayToFile(byte[] data,String outputFileName){
        byteArrayToFile(data,new File(outputFileName).getAbsoluteFile());
    }

    /**
     * Creates missing parent directories first, then overwrites the file. Only bos is closed,
     * because closing it flushes the buffered bytes and also closes the wrapped fos.
     */
    public static void byteArrayToFile(byte[] data, File file) {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(bos);
        }
    }

    /**
     * 参数错误输出
     */
    private static void printCmd(){
        System.out.println("please input corrent params~");
        System.out.println("AES encrypt: java -jar aes.jar e -i inputPath -o outputPath");
        System.out.println("AES decrypt: java -jar aes.jar d -i inputPath -o outputPath");
    }


    /**
     * Accepts null for streams that were never opened; errors from close are printed and ignored.
     */
    private static void closeIO(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
