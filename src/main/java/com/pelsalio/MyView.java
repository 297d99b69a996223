/*
 * Draws an invitation poster onto the view: a bitmap stretched to fill the view, a white strip
 * along the bottom with an icon, a user name and an invite code, and a QR code that ZXing builds
 * from a URL. SetParam stores the three strings that onDraw reads on its next pass.
 * getBitmapFromView runs the same drawing into a new offscreen bitmap. The poster and icon are
 * decoded once in the constructor, but the QR bitmap is rebuilt on every draw.
 */
package com.pelsalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class MyView extends View {
    Bitmap bitmap;//海报原图

    private String userName = "账号昵称";//基本信息
    private String code = "21245";
    private String url = "url";

    Paint paint;
    Bitmap imageCode;
    Bitmap bitmap_icon;//图标


     /**
      * Static, so all instances share it, and each new view replaces it. Its 656x1163 size matches
      * the fixed coordinates in onDraw, and at 4 bytes per ARGB_8888 pixel it holds 3,051,712
      * bytes.
      */
     static Bitmap canvas_bitmap;//存储图片的bitmap

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);



        //原图
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.posters);
        //头像
        bitmap_icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);//头像

        //创建画笔
        paint=new Paint();

        //创建bitmap
        canvas_bitmap= Bitmap.createBitmap(656, 1163, Bitmap.Config.ARGB_8888);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置背景
        drawBitmap(canvas, bitmap, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
        //绘制用户信息
        paint.setColor(Color.WHITE);//白色
        // White strip from y=1002 to the 1163 bottom edge, 161 px tall, behind the icon and text.
        canvas.drawRect(0,1002,656,1163,paint);
        // The icon is scaled into a 103x103 square (126-23 by 1133-1030).
        drawBitmap(canvas,bitmap_icon,new Rect(23,1030,126,1133));//图标
        //用户名
        paint.setColor(Color.BLACK);//黑色
        paint.setTextSize(37);
        canvas.drawText(userName,138,1080,paint);
        //邀请码
        paint.setColor(Color.GRAY);
        paint.setTextSize(28);
        canvas.drawText("邀请码：",138,1120,paint);
        //获取具体code
        paint.setColor(Color.BLACK);
        // x=245 leaves 107 px for the label drawn at x=138 with the same size-28 paint.
        canvas.drawText(code,245,1120,paint);
        //设置二维码

        imageCode = GetImageCode(url,150,150);
        drawBitmap(canvas,imageCode,new Rect(500,1000,660,1160));


        canvas.save();//最后canvas保存图层
        canvas.restore();//图层还原
    }
    /** 封装一下方法
     */
   public void  SetParam(String username,String invitecode,String url_){

          // The new values show only on the next draw pass. This method does not invalidate the
          // view, so the caller must trigger a redraw or call getBitmapFromView.
          userName=username;
          code=invitecode;
          url=url_;
     }

    /***
     * 使用这个方法获取bitmap
     */
    public Bitmap getBitmapFromView()
    {
        // Uses the view's current size. Bitmap.createBitmap throws when the width or height is
        // zero, so call this only after the view has been laid out.
        Bitmap returnedBitmap=Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        this.layout(0, 0, this.getWidth(), this.getHeight());

        // draw runs the normal view drawing, onDraw included, into the offscreen canvas instead of
        // the screen.
        draw(canvas);
        this.requestLayout();

        return returnedBitmap;
    }
    /**
     * 将bitmap缩放绘制到目标区域
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, Rect dst_Rect) {
        // A null bitmap (a failed decode or a failed QR encode) is skipped, and the other elements
        // still draw.
        if (bitmap == null) {
            return;
        }
        Rect srcRect = new Rect();
        srcRect.left = 0;
        srcRect.right = bitmap.getWidth();
        srcRect.top = 0;
        srcRect.bottom = bitmap.getHeight();
        // The whole source bitmap is scaled into dst_Rect. The null paint means default drawing
        // settings.
        canvas.drawBitmap(bitmap, srcRect, dst_Rect, null);
    }
   //获取二维码
    private Bitmap GetImageCode(String string , int widthImage ,int heightImage){

        Bitmap imageBitmap = null;
        BitMatrix result = null;
        try {
            //生成二维矩阵,编码时指定大小
            result = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, widthImage, heightImage);
        } catch (IllegalArgumentException iae) {
           return null;
        } catch (WriterException e) {
           return null;
        }

        int w = widthImage;
        int h = heightImage;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Row-major packing with index = y*w + x. For example, with w=150, the module at
                // (3,2) lands at index 303.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
       imageBitmap= Bitmap.createBitmap( widthImage,heightImage, Bitmap.Config.ARGB_8888);
        // The stride equals the width, so each row of the array is copied straight into the
        // bitmap.
        imageBitmap.setPixels(pixels, 0, widthImage, 0, 0, w, h);

        return imageBitmap;


    }
}
